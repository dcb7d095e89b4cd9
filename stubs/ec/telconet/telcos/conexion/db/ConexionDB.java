/*
 * Stand-in for the company's connection library (ConexionDB), which is served nowhere: only what
 * DataGisImpl calls. hostBase is the JDBC URL; parametersLocal is a properties file holding
 * <schema>.user and <schema>.password. One connection per schema, auto-commit off.
 * H2, the database stand-in, takes the call escape "{ CALL PAQUETE.PROCEDIMIENTO }" only with
 * parentheses, which Oracle does not need: the connections handed out add "()" to such a call
 * escape reaching prepareCall, so the SQL in DataGisImpl stays as it is.
 */
package ec.telconet.telcos.conexion.db;

import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class ConexionDB {

    private final HashMap<String, Connection> conexiones = new HashMap<>();

    public ConexionDB(ArrayList<String> schemas, String hostBase, String parametersLocal) {
        Properties parametros = new Properties();
        try (FileInputStream fis = new FileInputStream(parametersLocal)) {
            parametros.load(fis);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        for (String schema : schemas) {
            try {
                Connection conexion = DriverManager.getConnection(hostBase,
                        parametros.getProperty(schema + ".user"), parametros.getProperty(schema + ".password"));
                conexion.setAutoCommit(false);
                conexiones.put(schema, agregaParentesisCall(conexion));
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * @return la conexion del esquema, o null si no se pudo abrir
     */
    public Connection getConexion(String schema) {
        return conexiones.get(schema);
    }

    public void cerrarConexiones() {
        for (Connection conexion : conexiones.values()) {
            try {
                conexion.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        conexiones.clear();
    }

    private static Connection agregaParentesisCall(Connection conexion) {
        return (Connection) Proxy.newProxyInstance(ConexionDB.class.getClassLoader(), new Class<?>[] {Connection.class},
                (proxy, metodo, args) -> {
                    if ("prepareCall".equals(metodo.getName())) {
                        args[0] = ((String) args[0]).replaceFirst("(?i)^\\{\\s*(CALL\\s+[\\w.$]+)\\s*\\}$", "{ $1() }");
                    }
                    try {
                        return metodo.invoke(conexion, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
