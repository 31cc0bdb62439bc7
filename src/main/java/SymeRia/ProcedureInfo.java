/*
 * Holds one stored procedure's catalog, schema, name, type and hidden flag as final fields, set
 * once by the constructor and returned unchanged by the getters.
 */
package SymeRia;

/**
 * One stored procedure: its catalog, schema, name and type, and whether it is hidden.
 */
public class ProcedureInfo {
	private final String catalogName;
	private final String schemaName;
	private final String procedureName;
	private final String procedureType;
	private final boolean hidden;

	/**
	 * Every argument is stored as given; none is checked, so a null name passes through to its
	 * getter.
	 */
	public ProcedureInfo(String catalogName, String schemaName,
		String procedureName, String procedureType, boolean hidden) {
		this.catalogName = catalogName;
		this.schemaName = schemaName;
		this.procedureName = procedureName;
		this.procedureType = procedureType;
		this.hidden = hidden;
	}

	public String getCatalogName() {
		return catalogName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getProcedureName() {
		return procedureName;
	}

	public String getProcedureType() {
		return procedureType;
	}

	public boolean isHidden() {
		return hidden;
	}
}
