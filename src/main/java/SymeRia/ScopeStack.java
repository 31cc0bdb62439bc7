package SymeRia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of nested scopes of named items. pushScope only counts a pending mark; the scope's list is
 * created on the first add after it.
 */
class ScopeStack {

	private List<List<NamedItem>> scopes = new ArrayList<List<NamedItem>>();
	private List<NamedItem> current;
	private int pendingMarks = 0;

	/**
	 * Returns the current scope.
	 */
	public List<NamedItem> getCurrent() {
		return this.current;
	}
	/**
	 * Removes all the scopes from the scope stack.
	 */
	public void clear() {
		this.scopes.clear();
		this.current = null;
		this.pendingMarks = 0;
	}
	/**
	 * Adds an element to the current scope.
	 */
	public void add(NamedItem element) {
		if (this.current == null) {
			if (this.pendingMarks > 0) {
				// Marks that never received items become null placeholders, so later pops stay
				// aligned. Example: three pushes then an add store two nulls, then the new list.
				for (int index = 0; index < this.pendingMarks - 1; index++) {
					this.scopes.add(null);
				}
				this.pendingMarks = 0;
			}
			else if (!this.scopes.isEmpty()) {
				// With no pending mark, current is null only when a pop left a placeholder on top;
				// the new list takes that placeholder's place.
				this.scopes.remove(this.scopes.size() - 1);
			}
			this.current = new ArrayList<NamedItem>();
			this.scopes.add(this.current);
		}
		this.current.add(element);
	}
	/**
	 * Marks the start of a new scope.
	 */
	public void pushScope() {
		this.current = null;
		this.pendingMarks++;
	}
	/**
	 * Removes the top-most scope from the stack.
	 */
	public void popScope() {
		boolean emptyScope = false;
		// A pop that only cancels a pending mark removes nothing. Once the last pending mark is
		// cancelled, current returns to the top stored scope.
		if (this.pendingMarks > 0) {
			this.pendingMarks--;
			if (this.pendingMarks != 0) { return; }
			emptyScope = true;
		}
		int count = this.scopes.size();
		if (!emptyScope && count > 0) { this.scopes.remove(--count); }
		// Current becomes null when the new top entry is a placeholder or the stack is empty.
		this.current = (count > 0 ? this.scopes.get(count - 1) : null);
	}
	/**
	 * Searches each scope against the specified name for a match.
	 * @param name The name to search for.
	 */
	public NamedItem findByName(String name) {
		// A null name is searched as the empty string.
		if (name == null) { name = ""; }
		List<NamedItem> scope;
		NamedItem named;

		// Searches from the innermost scope outward, so an inner name hides an outer one, and
		// skips placeholders.
		for (int depth = this.scopes.size() - 1; depth >= 0; depth--) {
			scope = this.scopes.get(depth);
			if (scope != null) {
				for (int index = 0; index < scope.size(); index++) {
					named = scope.get(index);
					if (name.equals(named.getName())) {
						return named;
					}
				}
			}
		}

		return null;
	}
}
