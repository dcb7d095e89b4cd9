/*
 * Reporting helpers: one sends an HTML mail with file attachments over SMTP, one writes a list of
 * strings to a text file line by line, and one builds a one-sheet Excel workbook from
 * semicolon-separated rows. The three static methods share no state. Each prints the failures it
 * catches to standard output, and only envioCorreo reports them to the caller, as a false result.
 */
package ec.telcos.telconet.insertadatagis.util;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.IndexedColors;

public class EnvioCorreo {

    public static Logger logger;

    /**
     * Envia un correo en formato HTML; 'adjunto' asocia el nombre de cada adjunto con la ruta del archivo.
     *
     * @return false si no se pudo enviar el correo
     */
    public static boolean envioCorreo(String from, ArrayList<String> to,
                                      String subject, String text, HashMap<String, String> adjunto) {
        // Starts true and is set false only in the catch below, so any MessagingException, from
        // address parsing through sending, yields false.
        boolean envioCorreo = true;
        System.out.println("----------Inicia: Envio de correo------");
        Properties propiedades = new Properties();

        propiedades.setProperty("mail.transport.protocol", "smtp");
        propiedades.setProperty("mail.host", "smtp-relay.example");
        propiedades.setProperty("mail.smtp.starttls.enable", "true");

        // getDefaultInstance returns the JVM-wide default session. Once that session exists, later
        // calls reuse it and ignore the properties built here.
        Session sesion = Session.getDefaultInstance(propiedades);
        try {
            MimeMessage mensaje = new MimeMessage(sesion);

            mensaje.setFrom(new InternetAddress(from));
            // InternetAddress parses each address. A malformed one throws AddressException, which
            // is a MessagingException, so nothing is sent and the method returns false.
            for (String para : to) {
                mensaje.addRecipient(Message.RecipientType.TO, new InternetAddress(para));
            }
            mensaje.setSubject(subject);

            BodyPart cuerpoMensaje = new MimeBodyPart();
            cuerpoMensaje.setContent(text, "text/html; charset=utf-8");
            // The HTML body is added first, so it is the first part of the multipart/mixed
            // message, ahead of every attachment.
            Multipart multipart = new MimeMultipart("mixed");
            multipart.addBodyPart(cuerpoMensaje);
            // adjunto must not be null; pass an empty map for a mail without attachments. A
            // NullPointerException here is not caught by the MessagingException handler.
            for (String nombreAdjunto : adjunto.keySet()) {
                MimeBodyPart adjuntoMensaje = new MimeBodyPart();
                // FileDataSource reads the file only when Transport.send writes the message out,
                // not at this point.
                DataSource fuente = new FileDataSource(adjunto.get(nombreAdjunto));
                adjuntoMensaje.setDataHandler(new DataHandler(fuente));
                // The name the recipient sees comes from the map key, not from the file path; for
                // example, key "reporte.xls" with value "/tmp/x123" arrives as reporte.xls.
                adjuntoMensaje.setFileName(nombreAdjunto);
                multipart.addBodyPart(adjuntoMensaje);
            }
            mensaje.setContent(multipart);
            Transport.send(mensaje, mensaje.getAllRecipients());
            System.out.println("-------Fin: correo enviado ------------");
        } catch (MessagingException e) {
            envioCorreo = false;
            System.out.println(e.getMessage());
        }
        return envioCorreo;
    }

    /**
     * Writes each element of file as one line of rutaDestino, replacing any existing content.
     * Errors while opening or writing are printed and not rethrown, so despite the throws clause
     * callers see no exception from them. A null element stops the writing at that point.
     */
    public static void generarArchivo(String rutaDestino, ArrayList<String> file) throws Exception {
        FileWriter fichero = null;
        PrintWriter pw = null;
        try {
            fichero = new FileWriter(rutaDestino);
            pw = new PrintWriter(fichero);
            for (int i = 0; i < file.size(); i++) {
                pw.println(file.get(i).toString());
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                // Closing the FileWriter flushes the lines written so far. The null check is
                // needed because the constructor above may throw before the variable is assigned.
                if (null != fichero) {
                    fichero.close();
                }
            } catch (Exception eF) {
                System.out.println(eF.getMessage());
            }
        }
    }

    /**
     * Genera un archivo Excel; cada elemento de las listas es una fila con sus celdas separadas por ';'.
     */
    public static void generaExcel(HashMap<String, String> parametros, ArrayList<String> headExcel, ArrayList<String> bodyExcel) {
        try {
            System.out.println("Generando excel......");
            // HSSFWorkbook produces the binary .xls format. parametros must hold "nombrePestana"
            // (the sheet name) and "rutaNombreArchivo" (the output path).
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFCellStyle styleRow = workbook.createCellStyle();
            styleRow.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
            styleRow.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            styleRow.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            styleRow.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            styleRow.setBorderRight(HSSFCellStyle.BORDER_THIN);
            styleRow.setBorderTop(HSSFCellStyle.BORDER_THIN);
            HSSFFont fontRow = workbook.createFont();
            fontRow.setColor(IndexedColors.BLACK.getIndex());
            fontRow.setFontHeightInPoints((short)12);
            styleRow.setFont(fontRow);
            HSSFSheet sheet = workbook.createSheet(parametros.get("nombrePestana"));
            for (int countHead = 0; countHead < headExcel.size(); countHead++) {
                // Header lines fill sheet rows 0 to headExcel.size() - 1. setHeight is in
                // twentieths of a point, so 350 gives 17.5-point rows.
                HSSFRow rowHead = sheet.createRow((short) countHead);
                rowHead.setHeight((short)350);
                // split drops trailing empty strings, so ParamCons.CABECERA_EXCEL, which ends with
                // ';', yields 19 cells rather than 20. Empty fields between two separators still
                // produce empty cells.
                String[] arrayHead = headExcel.get(countHead).toString().split(";");
                for (int countArrayHead = 0; countArrayHead < arrayHead.length; countArrayHead++) {
                    HSSFCell cell = rowHead.createCell(countArrayHead);
                    cell.setCellValue(arrayHead[countArrayHead]);
                    cell.setCellStyle(styleRow);
                }
            }
            // Only column 0 is sized here; the body loop sizes the other columns.
            sheet.autoSizeColumn(0);
            // The body gets a new style object (white fill, 10-point font), so header cells keep
            // the grey 12-point style already assigned to them.
            styleRow = workbook.createCellStyle();
            styleRow.setFillForegroundColor(IndexedColors.WHITE.getIndex());
            styleRow.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            styleRow.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            styleRow.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            styleRow.setBorderRight(HSSFCellStyle.BORDER_THIN);
            styleRow.setBorderTop(HSSFCellStyle.BORDER_THIN);
            fontRow = workbook.createFont();
            fontRow.setColor(IndexedColors.BLACK.getIndex());
            fontRow.setFontHeightInPoints((short)10);
            styleRow.setFont(fontRow);
            for (int countBody = 0; countBody < bodyExcel.size(); countBody++) {
                // The cast applies to countBody alone. The +1 puts body entry 0 in sheet row 1,
                // directly after a single header row, and a height of 300 twentieths gives
                // 15-point rows.
                HSSFRow rowBody = sheet.createRow((short) countBody + 1);
                rowBody.setHeight((short)300);
                String[] arrayBody = bodyExcel.get(countBody).toString().split(";");
                for (int countArrayBody = 0; countArrayBody < arrayBody.length; countArrayBody++) {
                    // This runs once per body cell, before that cell is filled. Each call measures
                    // the rows created so far in that column, so the total work grows with rows
                    // times columns.
                    sheet.autoSizeColumn((short) countArrayBody);
                    HSSFCell cell = rowBody.createCell(countArrayBody);
                    cell.setCellValue(arrayBody[countArrayBody]);
                    cell.setCellStyle(styleRow);
                }
            }
            // Any existing file at the path is overwritten. Only IOException is caught, so other
            // runtime failures propagate to the caller.
            FileOutputStream fileOut = new FileOutputStream(parametros.get("rutaNombreArchivo"));
            workbook.write(fileOut);
            fileOut.close();
            System.out.println("Excel generado con exito...!");
        } catch (IOException ex) {
            System.out.println(ex);
        }
    }
}
