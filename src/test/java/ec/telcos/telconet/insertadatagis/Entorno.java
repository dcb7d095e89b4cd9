package ec.telcos.telconet.insertadatagis;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

import javax.mail.Session;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.h2.tools.RunScript;

/**
 * Lo que comparten las pruebas: la base H2 armada con los dos scripts, el .xlsx de carga y el
 * servidor SMTP de prueba. EnvioCorreo usa Session.getDefaultInstance, que queda fijada con la
 * primera llamada de la JVM: aqui se hace esa llamada con el puerto del servidor de prueba.
 */
public class Entorno {

    public static final int PUERTO_SMTP = puertoLibre();
    public static final String[] CABECERA = {"NODO", "SWITCH", "PUERTO SWITCH", "ULTIMA MILLA", "ODF", "TIPO ODF",
        "PUERTO ODF", "CAJA", "LATITUD", "LONGITUD", "TIPO CASSETTE", "BUFFER", "HILO", "PUERTO CASSETTE", "LOGIN",
        "NUMERO CASSETTE"};
    private static int bases = 0;

    static {
        Properties propiedades = new Properties();
        propiedades.setProperty("mail.host", "127.0.0.1");
        propiedades.setProperty("mail.smtp.port", String.valueOf(PUERTO_SMTP));
        Session.getDefaultInstance(propiedades);
    }

    private static int puertoLibre() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static GreenMailExtension servidorCorreo() {
        return new GreenMailExtension(new ServerSetup(PUERTO_SMTP, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    }

    /** Crea una base H2 en memoria con src/main/sql/schema.sql y stubs/oracle-stand-in.sql; devuelve su URL. */
    public static String creaBaseDatos() throws SQLException, IOException {
        String url = "jdbc:h2:mem:telcos" + (++bases) + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
        try (Connection conexion = conexion(url)) {
            for (String script : new String[] {"src/main/sql/schema.sql", "stubs/oracle-stand-in.sql"}) {
                try (FileReader lector = new FileReader(script)) {
                    RunScript.execute(conexion, lector);
                }
            }
        }
        return url;
    }

    public static Connection conexion(String url) throws SQLException {
        return DriverManager.getConnection(url, "telcos", "telcos");
    }

    /** Escribe un .xlsx con la cabecera y una fila por arreglo. */
    public static File creaExcel(File carpeta, Object[]... filas) throws IOException {
        File excel = new File(carpeta, "carga.xlsx");
        try (XSSFWorkbook libro = new XSSFWorkbook(); FileOutputStream salida = new FileOutputStream(excel)) {
            XSSFSheet hoja = libro.createSheet("gis");
            for (int numeroFila = 0; numeroFila <= filas.length; numeroFila++) {
                Object[] valores = 0 == numeroFila ? CABECERA : filas[numeroFila - 1];
                XSSFRow fila = hoja.createRow(numeroFila);
                for (int columna = 0; columna < valores.length; columna++) {
                    if (valores[columna] instanceof Double) {
                        fila.createCell(columna).setCellValue((Double) valores[columna]);
                    } else {
                        fila.createCell(columna).setCellValue((String) valores[columna]);
                    }
                }
            }
            libro.write(salida);
        }
        return excel;
    }

    /** Los siete parametros de main, con el log y el reporte en carpeta. */
    public static HashMap<String, String> parametros(String url, File carpeta, File excel, String city) {
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("hostBase", url);
        parametros.put("parametersLocal", "stubs/parametros.properties");
        parametros.put("pathLog", carpeta.getPath());
        parametros.put("nameLog", "datagis.log");
        parametros.put("pathArchivo", excel.getPath());
        parametros.put("escribeArchivoExcel", carpeta.getPath() + "/");
        parametros.put("city", city);
        return parametros;
    }
}
