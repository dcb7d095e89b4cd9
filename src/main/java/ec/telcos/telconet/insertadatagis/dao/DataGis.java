/*
 * Contract for the GIS load: start a run from a parameter map, or insert one record using a
 * connection and log4j logger that the caller supplies.
 */
package ec.telcos.telconet.insertadatagis.dao;

import ec.telcos.telconet.insertadatagis.model.MigracionTelconetRedII;

import java.sql.Connection;
import java.util.HashMap;

import org.apache.log4j.Logger;

public interface DataGis {

    public void inciaLeeDataGis(HashMap<String, String> parametros);

    public void insertaDataGis(MigracionTelconetRedII migracion, Connection connection, Logger logger);
}
