/*
 * Supplies a signature picture for a name: a stored JPEG under the signature folder when one
 * exists, otherwise an 80 by 20 white JPEG with the name drawn in black. Both are returned as an
 * InputStream, or null for a blank name or a failure.
 */
package com.jalvonor.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

public class SignatureUtil {

	/**
	 * Size in pixels of every generated signature image.
	 */
	private static final int width = 80;
	private static final int height = 20;
	
	public static InputStream getSignature(String name) {
		
		if (StringUtils.isBlank(name)){
			return null;
		}
		
		// getDir returns null when the file is absent, and the null check sends that case to a
		// generated image.
		File file = ReportUtil.getDir("签名\\"+name+".jpg");
		if(file!=null&&file.exists()){
			try{
				return new FileInputStream(file);
			}catch(FileNotFoundException e){
				e.printStackTrace();
				return null;
			}
		}else{
			return generateImage(name);
		}
	}
	
	private static InputStream generateImage(String name){
		BufferedImage bi = new BufferedImage(width, height,BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = (Graphics2D) bi.getGraphics();
		g2.setBackground(Color.WHITE);
		g2.clearRect(0, 0, width, height);
	    g2.setPaint(Color.BLACK);
	    FontRenderContext frc = g2.getFontRenderContext();
		Font font = new Font("SansSerif", Font.BOLD, 10);
		Rectangle2D stringBounds = font.getStringBounds(name, frc);
		double textX = 0;
		// getY is the negative ascent, so subtracting it moves the baseline down; text 13 high
		// with y -10 gives (20 - 13) / 2 + 10 = 13.5, drawn at 13. Text starts at the left edge,
		// and a long name is cut off at 80 pixels.
		double textY = (height-stringBounds.getHeight())/2 +(-stringBounds.getY());
		g2.drawString(name, (int) textX, (int) textY);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		try {
			// The JPEG is encoded into memory, so no file is written; an encoding error yields
			// null.
			ImageIO.write(bi,
			    "jpg", baos);
		} catch (IOException e) {
			return null;
		}
		return new ByteArrayInputStream(baos.toByteArray());
	}
	
	
	/**
	 * Standalone demo: draws a fixed string centred in red on a 100 by 100 image and writes it as
	 * a JPEG file.
	 */
	public static void main(String[] args) throws IOException{
		String str = "\u4F60\u597D";
		File f=new File("c:/image.jpg");
		
		
		Font mFont = new Font("Serif", Font.BOLD, 10);
		
		BufferedImage bi = new BufferedImage(100, 100,BufferedImage.TYPE_INT_RGB); 
		Graphics2D g2 = (Graphics2D)bi.getGraphics();
		g2.setBackground(Color.WHITE);
		g2.clearRect(0, 0, 100, 100);
		g2.setPaint(Color.RED);
		FontRenderContext frc = g2.getFontRenderContext();

		Rectangle2D stringBounds = mFont.getStringBounds(str,frc);
		
		// Centring uses the same baseline formula as generateImage, plus half the free width.
		double textX = (100-stringBounds.getWidth())/2;
		double textY = (100-stringBounds.getHeight())/2 +(-stringBounds.getY());
		g2.drawString(str, (int) textX, (int) textY);
		ImageIO.write(bi,
			    "jpg", f);
		
	}
}
