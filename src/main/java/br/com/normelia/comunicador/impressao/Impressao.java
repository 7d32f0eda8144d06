/*
 * Prints to an Impressora's PrintService in two ways: a PDF rendered by PDFBox onto a narrow
 * roll-sized page, or plain text handed to the service in an autosensed format. Both return true
 * on success and false when a print or IO error is caught.
 */
package br.com.normelia.comunicador.impressao;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;
import org.apache.pdfbox.printing.PDFPrintable;

public class Impressao {

    public static boolean imprimir(Impressora impressora, byte[] documento) {
        PDDocument document = null;
        try {
            // Unreadable PDF bytes throw IOException here, which is caught below and returned as
            // false.
            document = PDDocument.load(documento);
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPageable(new PDFPageable(document));
            job.setPrintService(impressora.getPrintService());

            // Sizes are in points (1/72 inch). The default width is 2.9 × 72 = 208.8 pt and is
            // fully printable; the height is 679.68 pt for every maker.
            double width = 2.9 * 72;
            double height = 679.68;
            double widthArea = width;
            double x = 0.0;
            // A null fabricante keeps the defaults. For EPSON the page is 3.15 × 72 = 226.8 pt
            // wide, with a printable strip of 226.8 − 34.56 = 192.24 pt starting 14.4 pt from the
            // left.
            if (impressora.getFabricante() == Fabricante.EPSON) {
                width = 3.15 * 72;
                widthArea = width - 34.56;
                x = 14.40;
            }
            Paper paper = new Paper();
            paper.setSize(width, height);
            paper.setImageableArea(x, 0, widthArea, paper.getHeight());
            PageFormat pageFormat = new PageFormat();
            pageFormat.setPaper(paper);
            Book book = new Book();
            // Every PDF page gets this same PageFormat, and the Book replaces the PDFPageable set
            // earlier, so the PDF's own page sizes are not used.
            book.append(new PDFPrintable(document), pageFormat, document.getNumberOfPages());
            job.setPageable(book);

            job.print();
            document.close();
        } catch (PrinterException | IOException ex) {
            System.out.println(ex.getMessage());
            return false;
        } finally {
            // Runs on both success and failure, so a document loaded before an error is still
            // closed.
            try {
                if (document != null) {
                    document.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Impressao.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return true;
    }

    public static boolean imprimirTexto(String toPrint, Impressora impressora) {
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        aset.add(OrientationRequested.PORTRAIT);
        aset.add(new JobName("Simples Varejo", null));

        PrintService printer = impressora.getPrintService();
        // The Impressora must carry a PrintService; a null one throws NullPointerException here.
        DocPrintJob docPrint = printer.createPrintJob();
        // The text is encoded with the platform default charset, and AUTOSENSE leaves it to the
        // print service to work out the byte format.
        InputStream stream = new ByteArrayInputStream(toPrint.getBytes());
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        Doc doc = new SimpleDoc(stream, flavor, null);
        try {
            docPrint.print(doc, aset);
            stream.close();
        } catch (PrintException | IOException ex) {
            // Failures are logged and returned as false.
            Logger.getLogger(Impressao.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;

    }
}
