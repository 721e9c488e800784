/*
 * Shared string constants: the database asset and file name, SQL keyword fragments, column keys
 * and a copy error message.
 */
package russian.english.translator.appcompany.phrasebook;

public class AppsConstants {

	public static final String DB_NAME = "phrasebook.sqlite";
	/**
	 * The fragments carry spaces on both sides so that concatenated query pieces stay separated.
	 */
	public static final String SELECT = " SELECT ";
	public static final String FROM = " FROM ";
	public static final String EQ = " = ";
	public static final String COMMA = ", ";

	public static final String KEY_CATNAME = "catname";
	public static final String KEY_CATID = "catid";
	public static final String KEY_IN_LANG = "inlang";
	public static final String KEY_OUT_LANG = "outlang";
	public static final String KEY_IMAGE = "image";
	public static final String ERR_CP_DB = "Error Copying DataBase";

}
