/*
 * Prints a sequence of JasperPrint reports through the AWT printer API as one logical document.
 * printPages shows one print dialog and reads the page range and copy count. It then starts a
 * separate printer job for each report, converting the range over the concatenated reports into
 * that report's own PageRanges, and repeats the whole sequence once per copy. printPages sets the
 * jasperPrint field before each job, and print, called back by that job, renders pages from it, so
 * print only works while printPages is driving a job.
 */
package com.jalvonor.report;

import com.jalvonor.util.ClientUtils;

import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Iterator;
import java.util.List;

import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PageRanges;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.engine.export.JRGraphics2DExporter;
import net.sf.jasperreports.engine.export.JRGraphics2DExporterParameter;
import net.sf.jasperreports.engine.util.JRGraphEnvInitializer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HtyPrinterAWT implements Printable
{
    private static final Log log = LogFactory.getLog(HtyPrinterAWT.class);
    private JasperReportsContext jasperReportsContext;
    private List jasperPrints;
    /**
     * Report of the printer job in progress, read by print and reassigned before each
     * printerJob.print call.
     */
    private JasperPrint jasperPrint;

    protected HtyPrinterAWT(List prints)
    {
        this(DefaultJasperReportsContext.getInstance(), prints);
    }

    public HtyPrinterAWT(JasperReportsContext jasperReportsContext, List prints)
    {
        JRGraphEnvInitializer.initializeGraphEnv();//初始化图形环境
        
        this.jasperReportsContext = jasperReportsContext;
        this.jasperPrints = prints;

    }

    /**
     * Returns false when the dialog is cancelled, the range starts past the last page, the user
     * aborts, or a job throws; otherwise true once every requested page of every copy was sent.
     */
    public boolean printPages()
    {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        initPrinterJobFields(printerJob);
        PageFormat pageFormat = printerJob.defaultPage();
        Paper paper = pageFormat.getPaper();
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        PageRanges pageRanges = null;
        int first = 0, last = 0, copies = 1;
        boolean isPrintAllPages = false;
        printerJob.setJobName("Report Print");
        Copies copy = null;
        // Let the user choose the page range and the number of copies
        if (printerJob.printDialog(attributes))
        {
            for (Attribute attribute : attributes.toArray())
            {
                if (attribute instanceof PageRanges)
                {
                    pageRanges = (PageRanges) attribute;
                    // Only the first range of the selection is used, so a selection such as 2-5, 8
                    // gives first 2 and last 5.
                    first = pageRanges.getMembers()[0][0];
                    last = pageRanges.getMembers()[0][1];
                }
                else if (attribute instanceof Copies)
                {
                    copy = (Copies) attribute;
                    copies = copy.getValue();
                }
            }
            //print all pages
            if (pageRanges == null || (first == 1 && last == Integer.MAX_VALUE))
            {
                // A dialog range of 1 to Integer.MAX_VALUE means everything, so the range is
                // dropped and each job prints its whole report.
                attributes.remove(pageRanges);
                isPrintAllPages = true;
            }
            int totalPages = 0;
            for (Iterator i = this.jasperPrints.iterator(); i.hasNext();)
            {
                JasperPrint tempPrint = (JasperPrint) i.next();
                totalPages += tempPrint.getPages().size();
            }
            // Example: reports of 5 and 5 pages give totalPages 10, so a range starting at 11
            // shows an error and prints nothing.
            if (!isPrintAllPages && first > totalPages)
            {
                ClientUtils.showError("一共才" + totalPages + "页");
                return false;
            }
            // The printer is asked for one copy per job, and the loop below makes the copies by
            // resending every report in order, so each copy comes out as a complete set.
            attributes.remove(copy);
            attributes.add(new Copies(1));
            for (int i = 0;i < copies;i++)
            {
                // count is the running page total up to and including the current report;
                // printedPagesNumber is how many requested pages this pass has sent.
                int count = 0;
                int printedPagesNumber = 0;
                boolean isFirstJrPageSetPrinted = false;
                boolean isFinished = false;
                PageRanges subRange = null;
                for (Iterator iter = this.jasperPrints.iterator(); iter.hasNext();)
                {
                    JasperPrint print = (JasperPrint) iter.next();
                    int number;
                    if (!isPrintAllPages)
                    {
                        count += print.getPages().size();
                        //if the first page which need to be printed is larger than the previous
                        //pages, just continue.
                        if (first > count)
                        {
                            continue;
                        }
                        int[][] newMembers = new int[1][2];
                        newMembers[0] = new int[2];
                        if (!isFirstJrPageSetPrinted)//first page
                        {
                            // Maps the global first page to a 1-based page of this report: with
                            // reports of 5 and 5 pages and first 7, count is 10 here and the start
                            // is 5 - (10 - 7) = 2. Later reports start at their page 1.
                            newMembers[0][0] = print.getPages().size() - (count - first);
                            isFirstJrPageSetPrinted = true;
                        }
                        else
                        {
                            newMembers[0][0] = 1;
                        }
                        // True only after an earlier report completed the range, so the loop stops
                        // before sending more jobs.
                        if (isFinished)
                        { 
                            break;
                        }
                        //the last Jasper print set
                        if (printedPagesNumber + print.getPages().size() - newMembers[0][0] + 1 > last - first + 1)
                        {
                            number = (last - first + 1) - printedPagesNumber;
                            newMembers[0][1] = newMembers[0][0] + number - 1;
                            isFinished = true;
                        }
                        else
                        {
                            // Otherwise the report is printed to its end with an open upper bound,
                            // and the range is finished when that fills it exactly.
                            newMembers[0][1] = Integer.MAX_VALUE;
                            number = print.getPages().size() - newMembers[0][0] + 1;
                            if (printedPagesNumber + number == last - first + 1)
                            {
                                isFinished = true;
                            }
                        }
                        // Keeps only this report's PageRanges in the attribute set.
                        attributes.remove(subRange);
                        subRange = new PageRanges(newMembers);
                        attributes.add(subRange);
                    }
                    else
                    {
                        number = print.getPages().size();
                    }
                    jasperPrint = print;
                    printerJob.setJobName("LR-" + jasperPrint.getName());
                    // For landscape the paper takes the report's height as its width and its width
                    // as its height, so the rotated PageFormat matches the report; the imageable
                    // area is the whole sheet, with no margins.
                    switch (jasperPrint.getOrientationValue())
                    {
                        case LANDSCAPE:
                            pageFormat.setOrientation(PageFormat.LANDSCAPE);
                            paper.setSize(print.getPageHeight(), print.getPageWidth());
                            paper.setImageableArea(0, 0, print.getPageHeight(), print.getPageWidth());
                            break;
                        case PORTRAIT:
                        default:
                            pageFormat.setOrientation(PageFormat.PORTRAIT);
                            paper.setSize(print.getPageWidth(), print.getPageHeight());
                            paper.setImageableArea(0, 0, print.getPageWidth(), print.getPageHeight());
                    }
                    pageFormat.setPaper(paper);
                    Book book = new Book();
                    // Every page of the report is in the Book, with this object as renderer. The
                    // PageRanges attribute picks which pages are sent, and print receives 0-based
                    // indexes into the report.
                    book.append(this, pageFormat, print.getPages().size());
                    printerJob.setPageable(book);
                    try
                    {
                        printerJob.print(attributes);
                        printedPagesNumber += number;
                    }
                    catch (PrinterAbortException pae)
                    {
                        // printing cancelled
                        return false;
                    }
                    catch (Exception e)
                    {
                        // Any other failure is shown to the user and ends printing, including
                        // remaining reports and copies.
                        e.printStackTrace();
                        ClientUtils.showError("Print ERROR：" + e.getMessage());
                        return false;
                    }
                }
            }
        }
        else
        {
            return false;
        }
        return true;
    }

    /**
     * Renders page pageIndex of the current report onto the printer's graphics with the
     * JasperReports Graphics2D exporter. It always returns PAGE_EXISTS because the Book already
     * bounds the page count. An export error becomes a PrinterException carrying only the message,
     * and the cause is logged only at debug level.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
    {
        try
        {
            JRGraphics2DExporter exporter = new JRGraphics2DExporter(jasperReportsContext);
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRGraphics2DExporterParameter.GRAPHICS_2D, graphics);
            exporter.setParameter(JRExporterParameter.PAGE_INDEX, pageIndex);

            exporter.exportReport();
        }
        catch (JRException e)
        {
            if (log.isDebugEnabled())
            {
                log.debug("Print failed.", e);
            }
            throw new PrinterException(e.getMessage());
        }
        return Printable.PAGE_EXISTS;
    }

    /**
     * Sets the job's print service to the one it already reports; a PrinterException from that
     * call is ignored.
     */
    public static void initPrinterJobFields(PrinterJob printerJob)
    {
        try
        {
            printerJob.setPrintService(printerJob.getPrintService());
        }
        catch (PrinterException e)
        {
        }
    }

    /**
     * Pixel count of one page at the given zoom, with each side truncated and widened by one: a
     * 595 by 842 page at zoom 1 gives 596 * 843 = 502428.
     */
    public static long getImageSize(JasperPrint jasperPrint, float zoom)
    {
        return ((int) (jasperPrint.getPageWidth() * zoom) + 1) * ((int) (jasperPrint.getPageHeight() * zoom) + 1);
    }
}
