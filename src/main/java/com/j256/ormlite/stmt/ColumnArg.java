package com.j256.ormlite.stmt;

/**
 * Holds a table and column pair; neither field is assigned in this class, so both getters return
 * null unless set elsewhere.
 */
public class ColumnArg {

	private String tableName;
	private String columnName;

	/**
	 * Returns the column name associated with the argument.
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * Returns the name of the table associated with the argument.
	 */
	public String getTableName() {
		return tableName;
	}

}
