/*
 * Calls EnvioCorreo's static helpers directly: generaExcel builds an .xls sheet from ';'-separated
 * header and row strings, generarArchivo writes a list as text lines, and envioCorreo must reject
 * a recipient list that holds a malformed address.
 */
package ec.telcos.telconet.insertadatagis.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.icegreen.greenmail.junit5.GreenMailExtension;

import ec.telcos.telconet.insertadatagis.Entorno;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

class EnvioCorreoTest {

    /**
     * Referencing Entorno here runs its static block, which binds the default mail Session to this
     * server's port before EnvioCorreo sends anything.
     */
    @RegisterExtension
    static GreenMailExtension correo = Entorno.servidorCorreo();

    @TempDir
    File carpeta;

    @Test
    void generaExcelEscribeCabeceraYFilas() throws Exception {
        File reporte = new File(carpeta, "reporte.xls");
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("nombrePestana", "Data insertada Gis");
        parametros.put("rutaNombreArchivo", reporte.getPath());

        // The header is one string split on ';', giving NODO in cell 0 and SWITCH in cell 1 of row
        // 0. Each data string fills the next row in order, so switch-2 lands in row 2, cell 1.
        EnvioCorreo.generaExcel(parametros, new ArrayList<>(List.of("NODO;SWITCH;")),
            new ArrayList<>(List.of("nodo-1;switch-1", "nodo-2;switch-2")));

        try (HSSFWorkbook libro = new HSSFWorkbook(new FileInputStream(reporte))) {
            HSSFSheet hoja = libro.getSheet("Data insertada Gis");
            assertEquals("NODO", hoja.getRow(0).getCell(0).getStringCellValue());
            assertEquals("SWITCH", hoja.getRow(0).getCell(1).getStringCellValue());
            assertEquals("nodo-1", hoja.getRow(1).getCell(0).getStringCellValue());
            assertEquals("switch-2", hoja.getRow(2).getCell(1).getStringCellValue());
        }
    }

    @Test
    void generarArchivoEscribeUnaLineaPorElemento() throws Exception {
        File archivo = new File(carpeta, "archivo.txt");
        ArrayList<String> lineas = new ArrayList<>(List.of("nodo-1;switch-1", "nodo-2;switch-2"));

        EnvioCorreo.generarArchivo(archivo.getPath(), lineas);

        assertEquals(lineas, Files.readAllLines(archivo.toPath()));
    }

    @Test
    void envioCorreoConDireccionMalFormadaNoEnvia() {
        // The second recipient has a double '@'. The call must return false and the server must
        // receive nothing, not even for the valid address.
        assertFalse(EnvioCorreo.envioCorreo("notificaciones@correo.example",
            new ArrayList<>(List.of("gis@correo.example", "redes@@correo.example")), "Data GIS", "<p>reporte</p>",
            new HashMap<>()));
        assertEquals(0, correo.getReceivedMessages().length);
    }
}
