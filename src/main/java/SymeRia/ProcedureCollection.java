/*
 * Wraps procedure metadata rows in the base RowCollection and supplies the procedure-specific
 * pieces the base calls back into: column lookup, item naming, filtering, ordering and error
 * reporting. Lookups by index or name cast the stored item to ProcedureInfo and read its catalog,
 * schema, name or type. Items sort by catalog, then schema, then procedure name.
 */
package SymeRia;

public class ProcedureCollection extends RowCollection {
	public ProcedureCollection(ProcedureInfo[] procedures) {
		super(procedures);
	}

	public ProcedureCollection() {
		super(new ProcedureInfo[0]);
	}

	public String getCatalogName(int index) throws ConversionException {
		return ((ProcedureInfo)getAt(index)).getCatalogName();
	}

	public String getSchemaName(int index) throws ConversionException {
		return ((ProcedureInfo)getAt(index)).getSchemaName();
	}

	public String getProcedureName(int index) throws ConversionException {
		return ((ProcedureInfo)getAt(index)).getProcedureName();
	}

	public ProcedureInfo[] getProcedures() {
		return items.toArray(new ProcedureInfo[items.size()]);
	}

	/**
	 * Returns the value of column columnName for the procedure at index; nothing is set.
	 */
	@Override
	public String setCatalogName(int index,
		String columnName) throws ConversionException {
		return columnValue((ProcedureInfo)getAt(index),
			columnName);
	}

	/**
	 * Same lookup as above, but finds the procedure by its name.
	 */
	@Override
	public String setProcedureNameByKey(String itemName,
		String columnName) throws ConversionException {
		return columnValue((ProcedureInfo)getByName(itemName),
			columnName);
	}

	/**
	 * Column names go through StringUtils.equalsIgnoreCase; an unknown column falls back to the
	 * procedure name.
	 */
	protected String columnValue(ProcedureInfo proc, String name) {
		if (StringUtils.equalsIgnoreCase("CatalogName", name)) { 
			return proc.getCatalogName();
		}
		if (StringUtils.equalsIgnoreCase("SchemaName", name)) { 
			return proc.getSchemaName();
		}
		if (StringUtils.equalsIgnoreCase("ProcedureName", name)) { 
			return proc.getProcedureName();
		}
		if (StringUtils.equalsIgnoreCase("ProcedureType", name)) { 
			return proc.getProcedureType();
		}
		return proc.getProcedureName();
	}

	/**
	 * Null sorts before any procedure, and two nulls are equal. Otherwise the first non-zero
	 * result of the catalog, schema and procedure-name comparisons decides. The procedure type is
	 * not compared.
	 */
	public int compareProcedures(ProcedureInfo proc1,
		ProcedureInfo proc2) {
		if (proc1!=null) {
			if (proc2!=null) {
				int val;

				val=compareNames(proc1.getCatalogName(),proc2.getCatalogName());
				if (val!=0) {
					return val;
				}

				val=compareNames(proc1.getSchemaName(),proc2.getSchemaName());
				if (val!=0) {
					return val;
				}

				val=compareNames(proc1.getProcedureName(),proc2.getProcedureName());
				if (val!=0) {
					return val;
				}
				return 0;
			} else {
				return 1;
			}
		} else {
			if (proc2!=null) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	protected String procedureName(ProcedureInfo proc) {
		return proc.getProcedureName();
	}

	/**
	 * Both error helpers throw a ConversionException tagged SqlException that names the bad index
	 * or name.
	 */
	@Override
	protected void throwBadIndex(int index) throws ConversionException {
		throw new ConversionException("SqlException", ErrorFactory.format("Invalid procedure index [{0}].", index));
	}

	@Override
	protected void throwBadName(String name) throws ConversionException {
		throw new ConversionException("SqlException", ErrorFactory.format("Invalid procedure name '{0}'", new Object[] { name }));
	}

	/**
	 * Filter code 1001 keeps only procedures that are not hidden. Every other code goes to the
	 * base class's matchesItem through super, so it does not re-enter the override below and
	 * recurse.
	 */
	protected boolean matchesFilter(ProcedureInfo proc, int code,
		String name, String value) {
		if (code == 1001) {
			return !proc.isHidden();
		}

		return super.matchesItem(proc, code, name, value);
	}

	@Override
	protected boolean matchesItem(Object item,
		int code, String name, String value) {
		return matchesFilter((ProcedureInfo)item, code, name, value);
	}

	@Override
	protected String getItemValue(Object item, String name) {
		return columnValue((ProcedureInfo)item, name);
	}

	@Override
	protected String getItemName(Object item) {
		return procedureName((ProcedureInfo)item);
	}

	@Override
	public int compare(Object item1, Object item2) {
		return compareProcedures((ProcedureInfo)item1,
			(ProcedureInfo)item2);
	}
}
