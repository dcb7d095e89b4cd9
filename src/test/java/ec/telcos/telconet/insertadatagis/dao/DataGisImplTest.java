/*
 * Runs DataGisImpl against a fresh in-memory H2 database per test, an .xlsx written by Entorno and
 * the SMTP server registered below. The end-to-end test loads two sheet rows, then checks the
 * table rows stored under the batch name that the method writes back into the parameter map, the
 * mailed report, and the removal of the input and report files. The other tests cover the
 * cell-to-text rules, the early exits, and skipping a record with an empty field.
 */
package ec.telcos.telconet.insertadatagis.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMailUtil;

import ec.telcos.telconet.insertadatagis.Entorno;
import ec.telcos.telconet.insertadatagis.model.MigracionTelconetRedII;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

class DataGisImplTest {

    /**
     * Taking the server from Entorno loads Entorno first, and its static block fixes the default
     * mail Session to this server's port before any mail is sent.
     */
    @RegisterExtension
    static GreenMailExtension correo = Entorno.servidorCorreo();

    @TempDir
    File carpeta;

    /** Una fila de datos: PUERTO SWITCH 12.9, LATITUD -2.19, texto en las demas columnas. */
    static Object[] fila(String nodo) {
        // Each column starts as its lowercased header plus the node, e.g. "switch-nodo-1" in
        // column 1. Column 0 then gets the bare node. Columns 2 (PUERTO SWITCH) and 8 (LATITUD)
        // get doubles, so creaExcel writes them as numeric cells.
        Object[] fila = new Object[Entorno.CABECERA.length];
        for (int columna = 0; columna < fila.length; columna++) {
            fila[columna] = Entorno.CABECERA[columna].toLowerCase() + "-" + nodo;
        }
        fila[0] = nodo;
        fila[2] = 12.9;
        fila[8] = -2.19;
        return fila;
    }

    @Test
    void cargaExcelProcesaYEnviaReporte() throws Exception {
        String url = Entorno.creaBaseDatos();
        File excel = Entorno.creaExcel(carpeta, fila("nodo-1"), fila("nodo-2"));
        HashMap<String, String> parametros = Entorno.parametros(url, carpeta, excel, "QUITO");

        new DataGisImpl().leeInsertaDataExcelGis(parametros);

        // The call replaced "city" in the passed map with the batch identifier, the city followed
        // by a date-time stamp. Rows and the mail subject are looked up by it.
        String lote = parametros.get("city");
        assertTrue(lote.matches("QUITO_\\d{2}-\\d{2}-\\d{4}-\\d{2}_\\d{2}_\\d{2}"), lote);
        try (Connection conexion = Entorno.conexion(url);
             PreparedStatement ps = conexion.prepareStatement(
                 "SELECT NODO, PUERTO_SWITCH, LATITUD, ESTADO FROM MIGRACION_TELCONET_RED_II WHERE CITY = ? ORDER BY NODO")) {
            ps.setString(1, lote);
            ResultSet rs = ps.executeQuery();
            for (String nodo : new String[] {"nodo-1", "nodo-2"}) {
                assertTrue(rs.next());
                assertEquals(nodo, rs.getString("NODO"));
                // The numeric 12.9 is stored as "12", while the latitude -2.19 keeps its decimals.
                assertEquals("12", rs.getString("PUERTO_SWITCH"));
                assertEquals("-2.19", rs.getString("LATITUD"));
                assertEquals("Procesado", rs.getString("ESTADO"));
            }
            assertFalse(rs.next());
        }
        assertFalse(excel.exists());
        // Each of the two addresses must get exactly one message: its subject ends with the batch
        // id and its raw text names a ReporteIngresoDataGis_*.xls attachment. (?s) lets .* run
        // across the message's line breaks.
        for (String destinatario : new String[] {"gis@correo.example", "redes@correo.example"}) {
            List<StoredMessage> mensajes = correo.getManagers().getImapHostManager()
                .getInbox(correo.getUserManager().getUserByEmail(destinatario)).getMessages();
            assertEquals(1, mensajes.size(), destinatario);
            MimeMessage mensaje = mensajes.get(0).getMimeMessage();
            assertTrue(mensaje.getSubject().endsWith("Identificador: " + lote));
            assertTrue(GreenMailUtil.getWholeMessage(mensaje).matches("(?s).*filename=ReporteIngresoDataGis_\\S*\\.xls.*"));
        }
        // The report goes to escribeArchivoExcel, which is this folder, and must be gone once it
        // is mailed.
        assertEquals(0, carpeta.listFiles((dir, nombre) -> nombre.endsWith(".xls")).length);
    }

    @Test
    void convierteCellToStringReglas() throws Exception {
        try (XSSFWorkbook libro = new XSSFWorkbook()) {
            Row fila = libro.createSheet().createRow(0);
            fila.createCell(0).setCellValue(12.9);
            fila.createCell(1).setCellValue(3000000000d);
            fila.createCell(2).setCellValue(-2.19);
            fila.createCell(3).setCellValue("nodo-1");
            DataGisImpl dataGis = new DataGisImpl();
            // Cell 4 was never created, so getCell gives null, which must yield "". Numeric cells
            // without "LAT_LONG" drop the fraction (12.9 gives "12") and print 3000000000 in full,
            // not in exponent form. With "LAT_LONG", -2.19 is kept.
            assertEquals("", dataGis.convierteCellToString(fila.getCell(4), ""));
            assertEquals("12", dataGis.convierteCellToString(fila.getCell(0), ""));
            assertEquals("3000000000", dataGis.convierteCellToString(fila.getCell(1), ""));
            assertEquals("-2.19", dataGis.convierteCellToString(fila.getCell(2), "LAT_LONG"));
            assertEquals("nodo-1", dataGis.convierteCellToString(fila.getCell(3), ""));
        }
    }

    @Test
    void leeInsertaDataExcelGisSinArchivoOConParametroVacioNoInserta() throws Exception {
        String url = Entorno.creaBaseDatos();
        File excel = Entorno.creaExcel(carpeta, fila("nodo-1"));

        // Both calls share one database, so each count covers every run so far. A missing file
        // only logs the quoted message. An empty city inserts nothing and leaves the .xlsx in
        // place.
        new DataGisImpl().leeInsertaDataExcelGis(Entorno.parametros(url, carpeta, new File(carpeta, "no-existe.xlsx"), "QUITO"));
        assertTrue(Files.readString(new File(carpeta, "datagis.log").toPath()).contains("No se econtro archivo"));
        assertEquals(0, cuentaFilas(url));

        new DataGisImpl().leeInsertaDataExcelGis(Entorno.parametros(url, carpeta, excel, ""));
        assertEquals(0, cuentaFilas(url));
        assertTrue(excel.exists());
    }

    @Test
    void insertaDataGisNoInsertaCamposValidadosVacios() throws Exception {
        String url = Entorno.creaBaseDatos();
        MigracionTelconetRedII migracion = new MigracionTelconetRedII();
        migracion.setNodo("");
        migracion.setLatitud("-2.19");
        migracion.setCity("QUITO");
        try (Connection conexion = Entorno.conexion(url)) {
            // Nodo is empty while latitude and city are set, and the record must not reach the
            // table.
            new DataGisImpl().insertaDataGis(migracion, conexion, null);
        }
        assertEquals(0, cuentaFilas(url));
    }

    /**
     * Counts every row of the table, not one batch. Each creaBaseDatos call opens a new numbered
     * database, so other tests add nothing here.
     */
    private static int cuentaFilas(String url) throws Exception {
        try (Connection conexion = Entorno.conexion(url);
             ResultSet rs = conexion.createStatement().executeQuery("SELECT COUNT(*) FROM MIGRACION_TELCONET_RED_II")) {
            rs.next();
            return rs.getInt(1);
        }
    }
}
