/*
 * Imports the rows of one Excel sheet into a staging table, runs a database procedure over them
 * and mails a report of the result. A caller's parameter map starts a background thread that opens
 * an infraestructura connection and reads the first sheet. Each data row becomes a
 * MigracionTelconetRedII through convierteCellToString and is inserted and committed one at a
 * time. When reading ends, the source file is deleted. If any data row reached the insert, the
 * procedure is called, the rows tagged with this run's city identifier are read back into a report
 * file, and that file is mailed to aliases read from the comunicacion schema. The timestamped city
 * value is the key shared by the insert, the query and the mail subject, and the infraestructura
 * connection stays open until that whole chain returns.
 */
package ec.telcos.telconet.insertadatagis.dao;

import ec.telconet.telcos.conexion.db.ConexionDB;
import ec.telconet.telcos.logger.Logger4J;
import ec.telcos.telconet.insertadatagis.model.MigracionTelconetRedII;
import ec.telcos.telconet.insertadatagis.util.EnvioCorreo;
import ec.telcos.telconet.insertadatagis.util.ParamCons;

import java.io.File;
import java.io.FileInputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class DataGisImpl implements DataGis {
	
	
	/**
	 * Logger of this instance's run, so runs on other instances keep their own log file.
	 */
	public Logger logger;
	
	/**
	 * Inicia en un hilo aparte la lectura e ingreso de la data GIS
	 * @param parametros que contiene los parametros para realizar la conexion
	 */
	@Override
	public void inciaLeeDataGis(HashMap<String,String> parametros){
		 
		// The caller returns as soon as the thread starts. The worker later writes the logger
		// field and replaces the city entry in the caller's own map, so that map should not be
		// handed to a second run while this one is still going.
		Thread threadIniciaLeeDataGis = new Thread("Hilo ingreso data GIS") {
			 public void run() {
				 
				// Exceptions are caught and logged inside this call, so none of them reach the
				// caller of inciaLeeDataGis.
				leeInsertaDataExcelGis(parametros);
			 }
        };
        threadIniciaLeeDataGis.start();  
	}
	
	/**
	 * Lee el archivo excel e inserta cada fila como data GIS
	 * @param parametros que contiene los parametros para realizar la conexion
	 */
	public void leeInsertaDataExcelGis(HashMap<String,String> parametros){
		
		ConexionDB conexion = null;
		FileInputStream fis = null;
		XSSFWorkbook myWorkBook = null;
		boolean tieneData=false;
		try {
			
			// Every listed key must hold something other than empty text; if any one of them is
			// empty, the whole run is skipped and no file is read.
			if(null!= parametros &&
					!parametros.isEmpty() && !"".equalsIgnoreCase(parametros.get("pathLog")) 
					&& !"".equalsIgnoreCase(parametros.get("nameLog")) && !"".equalsIgnoreCase(parametros.get("pathArchivo"))
					&& !"".equalsIgnoreCase(parametros.get("city")) && !"".equalsIgnoreCase(parametros.get("hostBase")) && !"".equalsIgnoreCase(parametros.get("parametersLocal"))){
				
				 // The logger is built from pathLog and nameLog for this run and stored in the
				 // field, so every later step of the run writes to the same file.
				 logger = Logger4J.Logger4J(parametros.get("pathLog"),parametros.get("nameLog"));
				 logger.trace("Inicia metodo leeInsertaDataExcelGis");
				 ArrayList<String> schemas = new ArrayList<String>();
				 schemas.add("infraestructura");
				 // Only the infraestructura schema is requested, and getConexion below must use
				 // that same name to get a connection back.
				 conexion= new ConexionDB(schemas,parametros.get("hostBase"),parametros.get("parametersLocal"));
				 // The city value gets a day-month-year-hour_minute_second suffix. The result is
				 // this run's identifier: it is stamped on every inserted row, used as the filter
				 // when the rows are read back, and shown in the mail subject.
				 parametros.put("city", parametros.get("city")+"_"+new SimpleDateFormat("dd-MM-yyyy-HH_mm_ss").format(Calendar.getInstance().getTime()));
					
				if(null!=conexion){
				    Connection conInfraestructura =  conexion.getConexion("infraestructura");
				    if(null!=conInfraestructura){
				    	File myFile = new File(parametros.get("pathArchivo"));
				    	if(myFile.exists()){
					        fis = new FileInputStream(myFile);
					         // Finds the workbook instance for XLSX file    
					        myWorkBook = new XSSFWorkbook (fis);
					           // Return first sheet from the XLSX workbook
					        XSSFSheet mySheet = myWorkBook.getSheetAt(0);
					          // Get iterator to all the rows in current sheet
					        Iterator<Row> rowIterator = mySheet.iterator();
					        // countRow counts the rows the iterator returns, so the first of them
					        // is taken as the header. POI's row iterator only returns rows that
					        // exist in the sheet, so a never-written blank row is not counted.
					        int countRow=0;
					          // Traversing over each row of XLSX file
					        while (rowIterator.hasNext()) {
					        	// A new pojo is built for each row. Cells that are absent become
					        	// empty text, so a short row still produces a complete object.
					        	MigracionTelconetRedII migracionTelconetRedII=new MigracionTelconetRedII();
					            Row row = rowIterator.next();
					            
					            	//return 0=primera columna 1= segunda columna etc 
					            		//0 NODO
					            	    migracionTelconetRedII.setNodo(convierteCellToString(row.getCell(ParamCons.NODO), ""));
					            	    //1 SWITCH
					            	    migracionTelconetRedII.setSwitch_(convierteCellToString(row.getCell(ParamCons.SWITCH), ""));
					            	    //2 PUERTO SWITCH
					            	    migracionTelconetRedII.setPuertoSwitch(convierteCellToString(row.getCell(ParamCons.PUERTO_SWITCH), ""));
					            	    //3 ULTIMA MILLA
					            	    migracionTelconetRedII.setUltimaMilla(convierteCellToString(row.getCell(ParamCons.ULTIMA_MILLA), ""));
					            	    //4 ODF
					            	    migracionTelconetRedII.setOdf(convierteCellToString(row.getCell(ParamCons.ODF), ""));
					            	    //5 TIPO ODF
					            	    migracionTelconetRedII.setTipoOdf(convierteCellToString(row.getCell(ParamCons.TIPO_ODF), ""));
					            	    // 6 PUERTO ODF
					            	    migracionTelconetRedII.setPuertoOdf(convierteCellToString(row.getCell(ParamCons.PUERTO_ODF), ""));
					            	    //7 CAJA
					            	    migracionTelconetRedII.setCaja(convierteCellToString(row.getCell(ParamCons.CAJA), ""));
					            	    //8 LATITUD
					            	    migracionTelconetRedII.setLatitud(convierteCellToString(row.getCell(ParamCons.LATITUD), ParamCons.LAT_LONG));
					            	    //9 LONGITUD
					            	    migracionTelconetRedII.setLongitud(convierteCellToString(row.getCell(ParamCons.LONGITUD), ParamCons.LAT_LONG));
					            	    // 10 TIPO CASSETTE
					            	    migracionTelconetRedII.setTipoCassette(convierteCellToString(row.getCell(ParamCons.TIPO_CASSETTE), ""));
					            	    //11 BUFFER
					            	    migracionTelconetRedII.setBuffer(convierteCellToString(row.getCell(ParamCons.BUFFER), ""));
					            	    //12 HILO
					            	    migracionTelconetRedII.setHilo(convierteCellToString(row.getCell(ParamCons.HILO), ""));
					            	    //13 PUERTO  CASSETTE
					            	    migracionTelconetRedII.setPuertoCassette(convierteCellToString(row.getCell(ParamCons.PUERTO_CASSETTE), ""));
					            	    //14 LOGIN
					            	    migracionTelconetRedII.setLogin(convierteCellToString(row.getCell(ParamCons.LOGIN), ""));
					            	    //15 NUMERO CASSETTE
					            	    migracionTelconetRedII.setNumeroCassette(convierteCellToString(row.getCell(ParamCons.NUMERO_CASSETTE), ""));
					            	    // Every row carries the same timestamped identifier, which
					            	    // is what lets consultaEnviaInfoIngresada select only this
					            	    // run's rows.
					            	    migracionTelconetRedII.setCity(parametros.get("city"));
					            	    migracionTelconetRedII.setEstado(ParamCons.PENDIENTE);
					            	    //La primera fila es la cabecera y no se inserta
					            	    if(0!=countRow){
					            	    // Each insert commits on its own, so rows already inserted
					            	    // stay in the table even if a later row or step fails.
					            	    insertaDataGis(migracionTelconetRedII, conInfraestructura, logger);
					            	    // The flag is set after the call whatever its outcome,
					            	    // because insertaDataGis returns nothing. A row it skipped
					            	    // as empty, or one that failed, still counts as data here.
					            	    tieneData=true;
					            	    }
					            	    countRow++;
					            	
					        }  
					        // The source workbook is closed and deleted once all rows are read, before
					        // the procedure runs, even when there were no data rows.
					        myWorkBook.close();
					        fis.close();
					        // The source file is deleted whether or not any data row was found. A
					        // file holding only a header is removed, and nothing more runs.
					        eliminaArchivo(parametros.get("pathArchivo"));
					        if(tieneData){
					        // The procedure, the report and the mail all run on this thread,
					        // before the finally block below closes the connection they share.
					        ejecutaProcesoingresaDataGis(parametros, conInfraestructura, logger);
					        }
				    	}else{
				    		logger.error("No se econtro archivo");
				    	}
				    }
				    else{
				    	logger.error("No se obtuvo conexion con el esquema "+"infraestructura");
				    }
				}else{
				  logger.error("No se obtuvo el objeto conexion");
				}
			}else{
				logger.error("No se estan enviando los parametros completos");
			}
		} catch (Exception ex) {
           if(null!=logger){
           logger.error("leeInsertaDataExcelGis " + ex.getMessage());
           }
       }finally{
    	   if(null!=logger){
    		   logger.info("Finaliza metodo leeInsertaDataExcelGis");
    	   }
    	   try{
       		// Always runs, including after an exception, so the infraestructura connection, the
       		// workbook and its file are released when reading stops early.
       		if(null!=conexion){
       			// This closes the infraestructura connection that insertaDataGis,
       			// ejecutaProcesoingresaDataGis and consultaEnviaInfoIngresada all used. It runs
       			// after they have returned, because they are called synchronously inside the try
       			// block.
       			conexion.cerrarConexiones();		
       			if(null!=logger){
       				logger.info("Cierra conexiones leeInsertaDataExcelGis");
       			}		
       		}
       		if(null!=myWorkBook){
       			myWorkBook.close();
       		}
       		if(null!=fis){
       			fis.close();
       		}
    	   }catch (Exception ex) {
    	   if(null!=logger)
           {
           logger.error("Error al tratar de cerrar la conexion, leeInsertaDataExcelGis " + ex);
           }
    	   }
       }
	}
	
	/**
	 * Inserta un registro en MIGRACION_TELCONET_RED_II
	 * @param migracionTelconetRedII Pojo para realizar insert 
	 * @param conInfraestructura Objeto connection del schema infraestructura
	 * @param logger Objeto para escribir en log
	 * 
	 */
	@Override
	public void insertaDataGis( MigracionTelconetRedII migracionTelconetRedII,Connection conInfraestructura,Logger logger ) {
    if(null!=logger){	
    logger.trace("Ingresa a insertaDataGis");}
    PreparedStatement pstmtMigracionTelconetRedII = null;
    try {
    	String strSQLMigracionTelconetRedII=ParamCons.STRING_INSERT_MIGRACION_TELCONET_RED_II;
		
		// A row is inserted only when the SQL text is not empty and the pojo has at least one of
		// the fields checked by validaMigracionTelconetRedIINotNull; otherwise it is skipped
		// without a log entry.
		if(!"".equalsIgnoreCase(strSQLMigracionTelconetRedII) && null!=migracionTelconetRedII && validaMigracionTelconetRedIINotNull(migracionTelconetRedII)){
			if(null!=conInfraestructura){
				pstmtMigracionTelconetRedII = conInfraestructura.prepareStatement(strSQLMigracionTelconetRedII);
				// Positions 1 to 18 must follow the order of the placeholders in
				// STRING_INSERT_MIGRACION_TELCONET_RED_II. City is bound at 17 and estado at 18.
				pstmtMigracionTelconetRedII.setString(1,migracionTelconetRedII.getNodo());
				pstmtMigracionTelconetRedII.setString(2,migracionTelconetRedII.getSwitch_());
				pstmtMigracionTelconetRedII.setString(3,migracionTelconetRedII.getPuertoSwitch());
				pstmtMigracionTelconetRedII.setString(4,migracionTelconetRedII.getUltimaMilla());
				pstmtMigracionTelconetRedII.setString(5,migracionTelconetRedII.getOdf());
				pstmtMigracionTelconetRedII.setString(6,migracionTelconetRedII.getTipoOdf());
				pstmtMigracionTelconetRedII.setString(7,migracionTelconetRedII.getPuertoOdf());
				pstmtMigracionTelconetRedII.setString(8,migracionTelconetRedII.getCaja());
				pstmtMigracionTelconetRedII.setString(9,migracionTelconetRedII.getLatitud());
				pstmtMigracionTelconetRedII.setString(10,migracionTelconetRedII.getLongitud());
				pstmtMigracionTelconetRedII.setString(11,migracionTelconetRedII.getTipoCassette());
		    	pstmtMigracionTelconetRedII.setString(12,migracionTelconetRedII.getBuffer());
				pstmtMigracionTelconetRedII.setString(13,migracionTelconetRedII.getHilo());
		    	pstmtMigracionTelconetRedII.setString(14,migracionTelconetRedII.getPuertoCassette());
		    	pstmtMigracionTelconetRedII.setString(15,migracionTelconetRedII.getLogin());
		    	pstmtMigracionTelconetRedII.setString(16,migracionTelconetRedII.getNumeroCassette());
		    	pstmtMigracionTelconetRedII.setString(17,migracionTelconetRedII.getCity());
		    	pstmtMigracionTelconetRedII.setString(18,migracionTelconetRedII.getEstado());
				pstmtMigracionTelconetRedII.executeUpdate();	
				// Because each row is committed right away, a failure on one row only rolls back
				// that row's uncommitted work.
				conInfraestructura.commit();
				if(null!=logger){	
				        logger.trace("Inserto en insertaDataGis");	
				}
			}
        }
     } catch (SQLException ex) {
    	 if(null!=logger){
         logger.error("insertaDataGis " + ex);
    	 }
   	 try{			
    		 if (null!=conInfraestructura) {
    			 // The rollback undoes whatever this connection has not yet committed, and the
    			 // import then goes on with the next row.
    			 conInfraestructura.rollback();
    		 }
    	 }catch (SQLException e) {
    		 if(null!=logger){
           	 logger.error("insertaDataGis " + e);
    		 }
    	 }
   	 }  finally {
   		 try {
   	    // A new statement is prepared for every row, so it is closed here on both the success path
   	    // and the failure path.
   	    if(pstmtMigracionTelconetRedII != null && !pstmtMigracionTelconetRedII.isClosed()){  
   	    	pstmtMigracionTelconetRedII.close();
	    }
	 }catch (SQLException ex) {
	     if(null!=logger){
	     logger.error("insertaDataGis " + ex);
	     }
	}
   		 
	}	

}
	
	/**
	 * Ejecuta el procedimiento que procesa la data GIS ingresada
	 * @param parametrosConexion Parametros generales de consulta
	 * @param conInfraestructura Objeto Connection
	 * @param logger Objeto para logger 
	 * 
	 */
	public void ejecutaProcesoingresaDataGis(HashMap<String, String> parametrosConexion,Connection conInfraestructura,Logger logger ) {
		 
	    if(null!=logger){	
	    logger.trace("Ingresa a ejecutaProcesoingresaDataGis");}
	    CallableStatement callStmtPMigracionTelconetRedII = null;
	    try {
			if(null!=conInfraestructura && !"".equalsIgnoreCase(ParamCons.STRING_P_MIGRACION_TELCONET_RED_II)){
				// The procedure text comes from ParamCons and takes no parameters, so it works on
				// whatever is in the table, not just this run's rows.
				callStmtPMigracionTelconetRedII = conInfraestructura.prepareCall(ParamCons.STRING_P_MIGRACION_TELCONET_RED_II);
				callStmtPMigracionTelconetRedII.execute();	
				logger.trace("Ejecuto a ejecutaProcesoingresaDataGis");
				// This line is reached only when the procedure call did not throw. If the
				// procedure fails, no report is built and no mail is sent.
				consultaEnviaInfoIngresada(parametrosConexion, conInfraestructura, logger);
			}
	     } catch (SQLException ex) {
	    	 if(null!=logger){
	         logger.error("ejecutaProcesoingresaDataGis: " + ex);
	    	 }
	   	 }  finally {
	   		 try {
	   			 if(callStmtPMigracionTelconetRedII != null && !callStmtPMigracionTelconetRedII.isClosed()){ 
	   				callStmtPMigracionTelconetRedII.close();
	   			 }
	   		 }catch (SQLException ex) {
		     if(null!=logger){
		     logger.error("ejecutaProcesoingresaDataGis " + ex);
		     }
		}
			
		}	
	    
		
	}
	
	/**
	 * Consulta la data ingresada, genera el reporte excel y lo envia por correo
	 * @param parametrosConexion Parametros generales de consulta
	 * @param conInfraestructura Objeto Connection
	 * @param logger Objeto para logger 
	 * 
	 */
	public void consultaEnviaInfoIngresada(HashMap<String, String> parametrosConexion,Connection conInfraestructura,Logger logger ) {
		 
	    if(null!=logger){	
	    logger.trace("Ingresa a consultaEnviaInfoIngresada");}
	    boolean obtieneDatos=false;
	    ArrayList<String> aliasParaEnvioCorreo=new ArrayList<String>();
	    ArrayList<String> datosList = new ArrayList<String>();
	    HashMap<String,String> parametrosAliasPlantilla=new HashMap<String,String>();
	    // These fixed values are the filters for the alias and template query. The host values are
	    // copied in so that getAliasPlantilla can open its own comunicacion connection.
	    parametrosAliasPlantilla.put("estado","Eliminado");
	    parametrosAliasPlantilla.put("codigo","DATA_GIS");
	    parametrosAliasPlantilla.put("estadoPlantilla","Eliminado");
	    parametrosAliasPlantilla.put("hostBase", parametrosConexion.get("hostBase"));
	    parametrosAliasPlantilla.put("parametersLocal", parametrosConexion.get("parametersLocal"));
	    // The result is always a three-slot array whose slots may be null, so the alias slot is
	    // checked before it is split.
	    String[] aliasPlantilla=getAliasPlantilla(parametrosAliasPlantilla, conInfraestructura, logger);
	    // Index 0 holds the comma-joined alias list and index 1 holds the template text, as filled
	    // by getAliasPlantilla. With no alias found the list stays empty and no mail is sent.
	    String[] arrayAlias=null!=aliasPlantilla[0] ? aliasPlantilla[0].split(",") : new String[0];
	    for(String alias:arrayAlias){
	    	aliasParaEnvioCorreo.add(alias);
	    }
	    
	    HashMap<String,String> parametrosExcel=new HashMap<String,String>();
	    HashMap<String,String> nombreRutaReporte=new HashMap<String,String>();
	    String nombreReporteInfo= ParamCons.NOMBRE_REPORTE_INFO+new SimpleDateFormat("dd-MM-yyyy-HH_mm_ss").format(Calendar.getInstance().getTime())+".xls";
	    // The full path is the escribeArchivoExcel value followed by the report name. That key is
	    // not among those checked in leeInsertaDataExcelGis, so its value is used just as given.
	    String rutaReporteInfo=parametrosConexion.get("escribeArchivoExcel")+ParamCons.NOMBRE_REPORTE_INFO+new SimpleDateFormat("dd-MM-yyyy-HH_mm_ss").format(Calendar.getInstance().getTime())+".xls";
	    // This single entry maps the attachment name to its path. It serves both as the attachment
	    // list for the mail and as the list of files to delete after a successful send.
	    nombreRutaReporte.put(nombreReporteInfo,rutaReporteInfo);
	    ArrayList<String> headExcel = new ArrayList<String>();
	    headExcel.add(ParamCons.CABECERA_EXCEL);
	    parametrosExcel.put("nombrePestana", ParamCons.NOMBRE_PESTANIA);
	    parametrosExcel.put("rutaNombreArchivo", rutaReporteInfo);
		PreparedStatement pstmtMigracionTelconetRedII = null;
	    ResultSet rsMigracionTelconetRedII = null;
	    try {
	    	String strSQLMigracionTelconetRedII=ParamCons.STRING_SELECT_MIGRACION_TELCONET_RED_II;
			
			if(!"".equalsIgnoreCase(strSQLMigracionTelconetRedII) && null!= conInfraestructura){
				pstmtMigracionTelconetRedII = conInfraestructura.prepareStatement(strSQLMigracionTelconetRedII);
				// The query is filtered by the timestamped city identifier, so only rows inserted
				// by this run are read back.
				pstmtMigracionTelconetRedII.setString(1,parametrosConexion.get("city"));
				rsMigracionTelconetRedII = pstmtMigracionTelconetRedII.executeQuery();
				while(rsMigracionTelconetRedII.next()){
					obtieneDatos=true;
					// The 19 columns of each record are joined with ";" into one string for
					// generaExcel. A SQL null column shows up as the text "null", because Java
					// string concatenation does that.
					String columnasConcatenadas=rsMigracionTelconetRedII.getString("NODO")+";"
					+rsMigracionTelconetRedII.getString("SWITHC")+";"
					+rsMigracionTelconetRedII.getString("PUERTO_SWITCH")+";"
					+rsMigracionTelconetRedII.getString("ULTIMA_MILLA")+";"
					+rsMigracionTelconetRedII.getString("ODF")+";"
					+rsMigracionTelconetRedII.getString("TIPO_ODF")+";"
					+rsMigracionTelconetRedII.getString("PUERTO_ODF")+";"
					+rsMigracionTelconetRedII.getString("CAJA")+";"
					+rsMigracionTelconetRedII.getString("LATITUD")+";"
					+rsMigracionTelconetRedII.getString("LONGITUD")+";"
					+rsMigracionTelconetRedII.getString("TIPO_CASSETTE")+";"
					+rsMigracionTelconetRedII.getString("BUFFER")+";"
					+rsMigracionTelconetRedII.getString("HILO")+";"
					+rsMigracionTelconetRedII.getString("PUERTO_CASSETTE")+";"
					+rsMigracionTelconetRedII.getString("LOGIN")+";"
					+rsMigracionTelconetRedII.getString("NUMERO_CASSETTE")+";"
					+rsMigracionTelconetRedII.getString("CITY")+";"
					+rsMigracionTelconetRedII.getString("ESTADO")+";"
					+rsMigracionTelconetRedII.getString("MENSAJE");
					datosList.add(columnasConcatenadas);
		    	
				}
				if(obtieneDatos){
				// The report file is written only when at least one row came back.
				EnvioCorreo.generaExcel(parametrosExcel,headExcel,datosList);
				}
					if(null!=logger){	
					        logger.trace("Ejecuto consulta en consultaEnviaInfoIngresada");
					}
	    	}
	     } catch (SQLException ex) {
	    	 if(null!=logger){
	         logger.error("consultaEnviaInfoIngresada " + ex);
	    	 }
	    	 try{			
	         	 if (null!=conInfraestructura) {
	         		// This rolls back anything not yet committed on the shared connection after a
	         		// failed query. The mail step below still runs.
	         		conInfraestructura.rollback();
	         	 }
	          }catch (SQLException e) {
	         	 if(null!=logger){
	           	 logger.error("consultaEnviaInfoIngresada " + e);
	         	 }
	          }
	   	 }  finally {
	   		 try {
	   			 if(pstmtMigracionTelconetRedII != null && !pstmtMigracionTelconetRedII.isClosed()){ 
	   				 pstmtMigracionTelconetRedII.close();
	   			 }
	   		 }catch (SQLException ex) {
		     if(null!=logger){
		     logger.error("consultaEnviaInfoIngresada " + ex);
		     }
		   }
	   		 if(rsMigracionTelconetRedII!=null){
	   			 try {  
	   				 rsMigracionTelconetRedII.close();   
	   			 }catch (SQLException ex) {
			     if(null!=logger){
			     logger.error("consultaEnviaInfoIngresada " + ex);
			     }
			     }
	   			 }
			
		}	
	    // Whether a mail is sent depends only on finding aliases, not on obtieneDatos. When no
	    // rows came back, the mail still lists the report path even though no report was written.
	    if(null!=aliasParaEnvioCorreo && aliasParaEnvioCorreo.size()>0)
		{
			logger.trace("Enviara correo, consultaEnviaInfoIngresada");
			String mensaje= aliasPlantilla[1];
			boolean envioCorreo=EnvioCorreo.envioCorreo(ParamCons.FROM_CORREO, aliasParaEnvioCorreo, "Data GIS ingresada "+new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime())+" Identificador: "+parametrosConexion.get("city"), mensaje, nombreRutaReporte);
			// Report files are deleted only after a successful send. If the send fails, the file
			// stays at rutaReporteInfo.
			if(true==envioCorreo){
				for(String nombreAdjunto:nombreRutaReporte.keySet()){
					eliminaArchivo(nombreRutaReporte.get(nombreAdjunto));
				}
		    }
			 	
		}
	    
		
	}
	
	/**
	 * Obtiene los alias de correo y la plantilla configurados
	 * @param parametros Parametros generales de consulta
	 * @param conInfraestructura Objeto Connection
	 * @param logger Objeto para logger 
	 * 
	 */
	public static String[] getAliasPlantilla(HashMap<String, String> parametros,Connection conInfraestructura,Logger logger ) {
		if(null!=logger){	
			logger.trace("Ingresa a getAliasPlantilla");
		}
		PreparedStatement psAliasPlantilla = null;
	    ResultSet rsAliasPlantilla = null;
	    // Only slots 0 and 1 are ever filled, with the alias list and the template. Both stay null
	    // when no row matches or when any step of the query throws.
	    String[] resultado=new String[3];
	    ConexionDB conexion = null;
		try {
			 ArrayList<String> schemas = new ArrayList<String>();
			 schemas.add("comunicacion");
			 // This connection is separate from conInfraestructura, and the finally block below
			 // closes it whether or not the query succeeded.
			 conexion= new ConexionDB(schemas,parametros.get("hostBase"),parametros.get("parametersLocal"));
				if(null!=conexion){
				     Connection comunicacion =  conexion.getConexion("comunicacion");
		    	 String strSQLAliasPlantilla=ParamCons.STRING_CONSULTA_ALIAS_PLANTILLA;
				if(null!=comunicacion && !"".equalsIgnoreCase(strSQLAliasPlantilla) && null!=parametros && !parametros.isEmpty()
						&& !"".equalsIgnoreCase(parametros.get("estado")) 
						&& !"".equalsIgnoreCase(parametros.get("codigo"))
						&& !"".equalsIgnoreCase(parametros.get("estadoPlantilla"))){
				psAliasPlantilla = comunicacion.prepareStatement(strSQLAliasPlantilla);
				// The bind positions come from ParamCons, so they must match the placeholder order
				// in STRING_CONSULTA_ALIAS_PLANTILLA.
				psAliasPlantilla.setString(ParamCons.ESTADO_ALIAS, parametros.get("estado"));
				psAliasPlantilla.setString(ParamCons.CODIGO_PLANTILLA, parametros.get("codigo"));
				psAliasPlantilla.setString(ParamCons.ESTADO_PLANTILLA, parametros.get("estadoPlantilla"));
				rsAliasPlantilla = psAliasPlantilla.executeQuery();
				logger.trace("Ejecuto consulta getAliasPlantilla");
				    // Only the first matching row is read; any further rows are ignored.
				    if(rsAliasPlantilla.next()){
				    	resultado[0] = rsAliasPlantilla.getString("VALOR");
				    	resultado[1] = rsAliasPlantilla.getString("PLANTILLA");
				    }
				}
		    }
		}catch (SQLException e) {
			if(null!=logger){
			logger.error("getAliasPlantilla " + e); 
			}
		}catch (Exception ex) {
			if(null!=logger){
		    logger.error("getAliasPlantilla " + ex);
			}
		}finally {
			if(psAliasPlantilla!=null){
				try {  
					psAliasPlantilla.close();   
				}catch (SQLException ex) {
		        if(null!=logger){
		        logger.error("getAliasPlantilla " + ex);
		        }
			  }
			}
			if(rsAliasPlantilla!=null){
				 try {  
					 rsAliasPlantilla.close();   
				 }catch (SQLException ex) {
		         if(null!=logger){
		         logger.error("getAliasPlantilla " + ex);
		         }
		     }
		   }
		 try{
       		if(null!=conexion){
       			conexion.cerrarConexiones();		
       			if(null!=logger){
       				logger.info("Cierra conexiones getAliasPlantilla");
       			}		
       		}
    	   }catch (Exception ex) {
    	   	if(null!=logger){
           logger.error("Error al tratar de cerrar la conexion, getAliasPlantilla " + ex);
           }
    	   }
		}
		return resultado;
	}
	 /**
	 * Convierte el contenido de una celda a String
	 * @param cell Objeto para convertir a string
	 * @param tipoCelda LAT_LONG para conservar los decimales de un numero
	 * @return objeto tipo String
	 * 
	 */
	public String  convierteCellToString(Cell cell,String tipoCelda){
			String cellString="";
			 // POI's getCell returns null for a cell that was never written: it reads as "".
			 if(null==cell){
				 return cellString;
			 }
			 // A formula cell is read by the type of its cached result.
			 switch (cell.getCellType()==Cell.CELL_TYPE_FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType()) {
             case Cell.CELL_TYPE_NUMERIC:
            	 // The cast truncates toward zero. For example, 12.9 gives "12", -2.19 gives "-2"
            	 // and 3000000000 stays "3000000000". Only the LAT_LONG columns keep their
            	 // decimals, so -2.19 stays "-2.19".
            	 cellString=String.valueOf((long)cell.getNumericCellValue());
            	 // Double.toString keeps the decimals: -79.9 gives "-79.9" and a whole 2 gives
            	 // "2.0". Values below 0.001 or from 10 million up switch to E notation, so 0.0005
            	 // gives "5.0E-4".
            	 if(ParamCons.LAT_LONG.equalsIgnoreCase(tipoCelda)){
            		 cellString=Double.toString(cell.getNumericCellValue());
            	 }
                 break;
             case Cell.CELL_TYPE_STRING:
            	 cellString= cell.getStringCellValue();
                 break;
             case Cell.CELL_TYPE_BOOLEAN:
            	 // Boolean cells give the text "true" or "false".
            	 cellString=String.valueOf(cell.getBooleanCellValue());
                 break;
                 default:
                 // Blank cells give "" here. An error cell makes POI throw, which also ends the
                 // import.
                 cellString=cell.getStringCellValue();  
                 break;
		}
			return cellString;
			
	}
    /**
	 * Elimina el archivo si existe
	 * @param rutaArchivo Ruta absoluta
	 * 
	 */
	public void eliminaArchivo(String rutaArchivo){
		 File file = new File(rutaArchivo);
		  if(file.exists()){
	      // The boolean result of delete is ignored, so a file that cannot be deleted stays in
	      // place and nothing is logged.
	      file.delete();
	  }
	}
	
	/**
	 * Valida que el pojo tenga al menos un campo con datos
	 * @param migracionTelconetRedII Pojo para realizar insert 
	 * @return false si el pojo es null o todos sus campos estan vacios
	 * 
	 */
	public boolean validaMigracionTelconetRedIINotNull(MigracionTelconetRedII migracionTelconetRedII){    
		// The result is false only when the pojo is null or every listed field is null or empty.
		// Ultima milla, latitud, longitud, numero cassette and city are not in the list, so values
		// in those fields alone never make the pojo count as filled.
		boolean objetoLleno=true;
		if(null== migracionTelconetRedII || ((null==migracionTelconetRedII.getNodo() || "".equalsIgnoreCase(migracionTelconetRedII.getNodo()))
				&&(null==migracionTelconetRedII.getSwitch_() || "".equalsIgnoreCase(migracionTelconetRedII.getSwitch_()))
				&&(null==migracionTelconetRedII.getPuertoSwitch() || "".equalsIgnoreCase(migracionTelconetRedII.getPuertoSwitch()))
				&&(null==migracionTelconetRedII.getOdf() || "".equalsIgnoreCase(migracionTelconetRedII.getOdf()))
				&&(null==migracionTelconetRedII.getTipoOdf() || "".equalsIgnoreCase(migracionTelconetRedII.getTipoOdf()))
				&&(null==migracionTelconetRedII.getPuertoOdf() || "".equalsIgnoreCase(migracionTelconetRedII.getPuertoOdf()))
				&&(null==migracionTelconetRedII.getCaja() || "".equalsIgnoreCase(migracionTelconetRedII.getCaja()))
				&&(null==migracionTelconetRedII.getTipoCassette() || "".equalsIgnoreCase(migracionTelconetRedII.getTipoCassette()))
				&&(null==migracionTelconetRedII.getBuffer() || "".equalsIgnoreCase(migracionTelconetRedII.getBuffer()))
				&&(null==migracionTelconetRedII.getHilo() || "".equalsIgnoreCase(migracionTelconetRedII.getHilo()))
				&&(null==migracionTelconetRedII.getPuertoCassette() || "".equalsIgnoreCase(migracionTelconetRedII.getPuertoCassette()))
				&&(null==migracionTelconetRedII.getLogin() || "".equalsIgnoreCase(migracionTelconetRedII.getLogin()))
				&&(null==migracionTelconetRedII.getEstado() || "".equalsIgnoreCase(migracionTelconetRedII.getEstado()))
				)){
			objetoLleno=false;
		}
		return objetoLleno;
	}
	    
		
}
