/*
 * Names for the catalog table and its three columns, matching the literals queried in
 * getCatalogByLangCode.
 */
package russian.english.translator.appcompany.phrasebook;

public class CatalogTable {

	public static final String TABLENAME = "catalog";
	public static final String CATALOGNAME = "catalogname";
	public static final String CATALOGID = "catalogid";
	public static final String LANGUAGE = "language";
}
