/*
 * Shared constants for the load: column positions, SQL text to read, insert into and run the
 * stored procedure on MIGRACION_TELCONET_RED_II, the alias-and-template query, the Excel header
 * row, and fixed names and paths. Nothing here holds state. Callers bind the SQL strings' JDBC '?'
 * placeholders in the order in which they appear.
 */
package ec.telcos.telconet.insertadatagis.util;

/**
 * Constantes y sentencias SQL del proceso de carga de data GIS.
 */
public class ParamCons {

    public static final int UNO = 1;
    /**
     * Zero-based positions of the columns in STRING_SELECT_MIGRACION_TELCONET_RED_II, from NODO =
     * 0 through ESTADO = 17. The INSERT lists the same first 18 columns in the same order, and the
     * .xlsx holds NODO through NUMERO_CASSETTE in that order. JDBC column and parameter indexes
     * start at 1, so position n is index n + 1 there.
     */
    public static final int NODO = 0;
    public static final int SWITCH = 1;
    public static final int PUERTO_SWITCH = 2;
    public static final int ULTIMA_MILLA = 3;
    public static final int ODF = 4;
    public static final int TIPO_ODF = 5;
    public static final int PUERTO_ODF = 6;
    public static final int CAJA = 7;
    public static final int LATITUD = 8;
    public static final int LONGITUD = 9;
    public static final int TIPO_CASSETTE = 10;
    public static final int BUFFER = 11;
    public static final int HILO = 12;
    public static final int PUERTO_CASSETTE = 13;
    /**
     * LOGIN comes before NUMERO_CASSETTE here to match the SELECT order, which differs from the
     * field order of the model class.
     */
    public static final int LOGIN = 14;
    public static final int NUMERO_CASSETTE = 15;
    public static final int CITY = 16;
    /**
     * ESTADO is the last position the INSERT covers. MENSAJE, at position 18 of the SELECT, has no
     * constant.
     */
    public static final int ESTADO = 17;
    /**
     * These three values line up with the three '?' of STRING_CONSULTA_ALIAS_PLANTILLA, in order:
     * IAP.ESTADO, AP.CODIGO and AP.ESTADO.
     */
    public static final int ESTADO_ALIAS = 1;
    public static final int CODIGO_PLANTILLA = 2;
    public static final int ESTADO_PLANTILLA = 3;
    public static final String PENDIENTE = "Pendiente";
    public static final String LAT_LONG = "LAT_LONG";
    /**
     * The sheet name is 18 characters, within Excel's 31-character limit for sheet names.
     */
    public static final String NOMBRE_PESTANIA = "Data insertada Gis";
    public static final String NOMBRE_REPORTE_INFO = "ReporteIngresoDataGis_";
    /**
     * Ends with '/', so appending a file name directly forms a full path; for example,
     * PATH_FILE_PROD + "a.xls" names a file inside that directory.
     */
    public static final String PATH_FILE_PROD = "/var/www/telcos/";
    /**
     * A sender address string. envioCorreo parses its from argument with InternetAddress, so any
     * value passed there must be a valid address.
     */
    public static final String FROM_CORREO = "notificaciones@correo.example";
    /**
     * Returns one row per distinct template text. LISTAGG joins the VALOR of every matching alias
     * into one comma-separated string sorted by value; for example, aliases B and A give "A,B".
     * The two '<>' conditions exclude link and template rows by status, while the code must match
     * exactly.
     */
    public static final String STRING_CONSULTA_ALIAS_PLANTILLA = "SELECT LISTAGG(AA.VALOR, ',') WITHIN GROUP (\n"
                                                               + "ORDER BY AA.VALOR ) VALOR,\n"
                                                               + "  TO_CHAR(AP.PLANTILLA) PLANTILLA\n"
                                                               + "FROM ADMI_ALIAS AA,\n"
                                                               + "  INFO_ALIAS_PLANTILLA IAP,\n"
                                                               + "  ADMI_PLANTILLA AP\n"
                                                               + "WHERE AP.ID_PLANTILLA = IAP.PLANTILLA_ID\n"
                                                               + "AND IAP.ALIAS_ID      = AA.ID_ALIAS\n"
                                                               + "AND IAP.ESTADO       <> ?\n"
                                                               + "AND AP.CODIGO         = ?\n"
                                                               + "AND AP.ESTADO        <> ?\n"
                                                               + "GROUP BY TO_CHAR(AP.PLANTILLA)";
    /**
     * Holds nineteen labels for generaExcel; the trailing ';' adds no cell. Positions 0 to 15
     * follow the SELECT, but position 16 reads USUARIO where the SELECT has CITY, and MENSAJE
     * closes the row at position 18.
     */
    public static final String CABECERA_EXCEL = "NODO;"
                                              + "SWITCH;"
                                              + "PUERTO SWITCH;"
                                              + "ULTIMA MILLA;"
                                              + "ODF;"
                                              + "TIPO ODF;"
                                              + "PUERTO ODF;"
                                              + "CAJA;"
                                              + "LATITUD;"
                                              + "LONGITUD;"
                                              + "TIPO CASSETTE;"
                                              + "BUFFER;"
                                              + "HILO;"
                                              + "PUERTO CASSETTE;"
                                              + "LOGIN;"
                                              + "NUMERO CASSETTE;"
                                              + "USUARIO;"
                                              + "ESTADO;"
                                              + "MENSAJE;";
    /**
     * Returns 19 columns, one more than the INSERT writes, filtered by a single city parameter
     * bound at index 1. The column is spelled SWITHC in both this query and the INSERT, so both
     * refer to the same column.
     */
    public static final String STRING_SELECT_MIGRACION_TELCONET_RED_II = "SELECT    NODO ,\n"
                                                                       + "    SWITHC,\n"
                                                                       + "    PUERTO_SWITCH ,\n"
                                                                       + "    ULTIMA_MILLA ,\n"
                                                                       + "    ODF ,\n"
                                                                       + "    TIPO_ODF ,\n"
                                                                       + "    PUERTO_ODF ,\n"
                                                                       + "    CAJA ,\n"
                                                                       + "    LATITUD ,\n"
                                                                       + "    LONGITUD ,\n"
                                                                       + "    TIPO_CASSETTE ,\n"
                                                                       + "    BUFFER ,\n"
                                                                       + "    HILO ,\n"
                                                                       + "    PUERTO_CASSETTE ,\n"
                                                                       + "    LOGIN ,\n"
                                                                       + "    NUMERO_CASSETTE ,\n"
                                                                       + "    CITY ,\n"
                                                                       + "    ESTADO ,\n"
                                                                       + "    MENSAJE\n"
                                                                       + " FROM MIGRACION_TELCONET_RED_II WHERE CITY = ?";
    /**
     * JDBC escape syntax for a procedure call with no arguments, run through
     * Connection.prepareCall, which is JDBC's route for procedure calls.
     */
    public static final String STRING_P_MIGRACION_TELCONET_RED_II = "{ CALL DB_INFRAESTRUCTURA.P_MIGRACION_TELCONET_RED_II }";
    /**
     * Lists eighteen columns and eighteen placeholders, NODO through ESTADO; for example, CITY at
     * position 16 is bound as parameter 17. MENSAJE is not written, so a new row leaves it at the
     * column's default, which is null unless the table defines one.
     */
    public static final String STRING_INSERT_MIGRACION_TELCONET_RED_II = "INSERT\n"
                                                                       + "INTO MIGRACION_TELCONET_RED_II\n"
                                                                       + "  (\n"
                                                                       + "    NODO ,\n"
                                                                       + "    SWITHC,\n"
                                                                       + "    PUERTO_SWITCH ,\n"
                                                                       + "    ULTIMA_MILLA ,\n"
                                                                       + "    ODF ,\n"
                                                                       + "    TIPO_ODF ,\n"
                                                                       + "    PUERTO_ODF ,\n"
                                                                       + "    CAJA ,\n"
                                                                       + "    LATITUD ,\n"
                                                                       + "    LONGITUD ,\n"
                                                                       + "    TIPO_CASSETTE ,\n"
                                                                       + "    BUFFER ,\n"
                                                                       + "    HILO ,\n"
                                                                       + "    PUERTO_CASSETTE ,\n"
                                                                       + "    LOGIN ,\n"
                                                                       + "    NUMERO_CASSETTE ,\n"
                                                                       + "    CITY ,\n"
                                                                       + "    ESTADO\n"
                                                                       + "  )\n"
                                                                       + "  VALUES\n"
                                                                       + "  (\n"
                                                                       + "    ? ,\n"
                                                                       + "    ?,\n"
                                                                       + "    ?,\n"
                                                                       + "    ?,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ? ,\n"
                                                                       + "    ?\n"
                                                                       + "  )";
}
