package SymeRia;

import java.util.regex.Pattern;

/**
 * Matches text against a pattern made by StringUtils.toPattern; the whole text must match.
 */
final class LikeMatcher {
	private LikeMatcher() {
	}

	public static boolean matches(String text, Pattern pattern) {
		// matches, not find: the pattern must cover the whole text.
		return pattern.matcher(text).matches();
	}
}
