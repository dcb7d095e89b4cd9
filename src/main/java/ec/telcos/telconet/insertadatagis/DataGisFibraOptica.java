/*
 * Entry point that copies seven positional command-line arguments into a string map under fixed
 * keys and passes it to DataGisImpl.inciaLeeDataGis. With fewer than seven arguments the array
 * access throws, and that exception, like any other from the run, is logged as SEVERE rather than
 * rethrown.
 */
package ec.telcos.telconet.insertadatagis;

import ec.telcos.telconet.insertadatagis.dao.DataGisImpl;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataGisFibraOptica {

    public static void main(String[] args) {
        try {
            HashMap<String, String> parametros = new HashMap<>();
            parametros.put("hostBase", args[0]);
            parametros.put("parametersLocal", args[1]);
            parametros.put("pathLog", args[2]);
            parametros.put("nameLog", args[3]);
            parametros.put("pathArchivo", args[4]);
            parametros.put("escribeArchivoExcel", args[5]);
            parametros.put("city", args[6]);
            DataGisImpl dataGisImpl = new DataGisImpl();
            dataGisImpl.inciaLeeDataGis(parametros);
        } catch (Exception ex) {
            Logger.getLogger(DataGisFibraOptica.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
