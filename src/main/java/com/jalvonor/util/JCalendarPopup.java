/*
 * Undecorated date picker that shows one month as a seven-column grid: weekday headers, blank
 * leading cells, then one button per day. The constructor renders the month of the initial date,
 * or today when there is none. The arrow buttons and the year and month fields re-render it
 * through listener classes that call back into the package-visible fields and methods. The
 * calendar field is shared scratch state that both layoutCalendar and shift overwrite. Choosing a
 * day fires a "date" property change with that Date and disposes the popup; losing focus disposes
 * it without firing.
 */
package com.jalvonor.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * 日期选择弹出框
 *
 */
public final class JCalendarPopup extends JDialog {

	Calendar calendar = Calendar.getInstance();
	/**
	 * Date whose month is on display; shift moves it by whole years or months.
	 */
	Date targetPanelDate;
	JTextField monthField = new JTextField(2);
	JTextField yearField = new JTextField(4);
	private final JPanel daysPanel = new JPanel(new GridLayout(0, 7, 2, 2));
	/**
	 * Day drawn in red; fixed at construction and may be null.
	 */
	private final Date selectedDate;
	private final String lang;

	private JCalendarPopup(Window owner, Date initial, String lang) {
		super(owner);
		setUndecorated(true);
		this.lang = lang;
		this.selectedDate = initial;
		this.targetPanelDate = initial == null ? new Date() : initial;

		JPanel head = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));
		head.add(button("<<", new PrevYearListener(this)));
		head.add(button("<", new PrevMonthListener(this)));
		head.add(yearField);
		head.add(new JLabel("-"));
		head.add(monthField);
		head.add(button(">", new NextMonthListener(this)));
		head.add(button(">>", new NextYearListener(this)));

		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		content.add(head, BorderLayout.NORTH);
		content.add(daysPanel, BorderLayout.CENTER);
		setContentPane(content);

		// The first render fills both text fields before the document listeners below are added,
		// so that fill does not trigger them.
		layoutCalendar(targetPanelDate, true, true);
		monthField.getDocument().addDocumentListener(new MonthFieldListener(this));
		yearField.getDocument().addDocumentListener(new YearInputListener(this));
		addWindowListener(new CalendarCloseListener(this));
	}

	private static JButton button(String text, java.awt.event.ActionListener l) {
		JButton b = new JButton(text);
		b.setMargin(new java.awt.Insets(1, 3, 1, 3));
		b.addActionListener(l);
		return b;
	}

	/**
	 * 在owner下方显示日期选择框
	 */
	public static JCalendarPopup createCalendarPopup(String type, Date initial, Component owner, String lang) {
		// Placed directly under the owner's bottom-left corner; the owner must be showing on
		// screen, or getLocationOnScreen throws.
		JCalendarPopup popup = new JCalendarPopup(SwingUtilities.getWindowAncestor(owner), initial, lang);
		popup.pack();
		Point p = owner.getLocationOnScreen();
		popup.setLocation(p.x, p.y + owner.getHeight());
		popup.setVisible(true);
		return popup;
	}

	/**
	 * 显示date所在月份的日期
	 */
	void layoutCalendar(Date date, boolean setMonth, boolean setYear) {
		calendar.setTime(date);
		if (setMonth) {
			monthField.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
		}
		if (setYear) {
			yearField.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		}
		daysPanel.removeAll();
		// Weekday names use the Chinese locale only when lang is "zh", otherwise the JVM default
		// locale.
		Locale locale = "zh".equals(lang) ? Locale.CHINESE : Locale.getDefault();
		String[] weekdays = new DateFormatSymbols(locale).getShortWeekdays();
		// getShortWeekdays is indexed by the Calendar constants SUNDAY (1) to SATURDAY (7), and
		// its entry 0 is empty, so the header row runs Sunday first.
		for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
			daysPanel.add(new JLabel(weekdays[i], SwingConstants.CENTER));
		}
		Calendar day = (Calendar) calendar.clone();
		day.set(Calendar.DAY_OF_MONTH, 1);
		// Adds one blank cell for each weekday before the 1st: a month starting on a Wednesday
		// (DAY_OF_WEEK 4) gets three blanks, for Sunday to Tuesday.
		for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
			daysPanel.add(new JLabel());
		}
		// Without a selected date this stays at the current time, so today is highlighted instead.
		Calendar selected = Calendar.getInstance();
		if (selectedDate != null) {
			selected.setTime(selectedDate);
		}
		// getActualMaximum gives the real month length, for example 29 for February of a leap
		// year.
		int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= days; d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			// Each button's lambda captures its own Date, because day keeps changing as the loop
			// runs.
			final Date value = day.getTime();
			JButton b = button(String.valueOf(d), e -> select(value));
			// Compared by year and day of year, so the time of day is ignored.
			if (day.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
					&& day.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR)) {
				b.setForeground(Color.RED);
			}
			daysPanel.add(b);
		}
		daysPanel.revalidate();
		daysPanel.repaint();
		// Packs again because the number of week rows changes from month to month, for example 5
		// or 6 rows under the header.
		pack();
	}

	private void select(Date date) {
		firePropertyChange("date", null, date);
		dispose();
	}

	/**
	 * Calendar.add clamps the day to the target month: shifting 31 March by one month gives 30
	 * April.
	 */
	private void shift(int field, int amount) {
		calendar.setTime(targetPanelDate);
		calendar.add(field, amount);
		targetPanelDate = calendar.getTime();
		layoutCalendar(targetPanelDate, true, true);
	}

	void prevYearActionPerformed(ActionEvent e) {
		shift(Calendar.YEAR, -1);
	}

	void nextYearActionPerformed(ActionEvent e) {
		shift(Calendar.YEAR, 1);
	}

	void prevMonthActionPerformed(ActionEvent e) {
		shift(Calendar.MONTH, -1);
	}

	void nextMonthActionPerformed(ActionEvent e) {
		shift(Calendar.MONTH, 1);
	}
}
