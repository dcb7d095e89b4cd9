/*
 * Stand-in for the company's logging library (Logger4J), which is served nowhere: a log4j 1.2
 * logger that appends to file nameLog in folder pathLog, at level TRACE.
 */
package ec.telconet.telcos.logger;

import java.io.File;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class Logger4J {

    public static Logger Logger4J(String pathLog, String nameLog) {
        String rutaLog = new File(pathLog, nameLog).getPath();
        Logger logger = Logger.getLogger(rutaLog);
        logger.setLevel(Level.TRACE);
        if (null == logger.getAppender(rutaLog)) {
            try {
                FileAppender appender = new FileAppender(new PatternLayout("%d{yyyy-MM-dd HH:mm:ss} %-5p %m%n"), rutaLog, true);
                appender.setName(rutaLog);
                logger.addAppender(appender);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        return logger;
    }
}
