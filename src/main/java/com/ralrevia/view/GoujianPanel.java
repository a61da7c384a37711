/*
 * Builds a form header of labelled inputs on a grid, above a split pane with a table on the left
 * and tabs on the right. Labels come from the view's resource bundle. A helper fills the header
 * grid by placing each label and its input side by side. Getters expose the inputs, several
 * labels, the table and the tab pane, because this class sets no values itself.
 */
package com.ralrevia.view;

import com.jalvonor.HtyclientView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.commons.lang.ArrayUtils;

/**
 * 构件检测界面: 构件信息、测点表格和图形
 */
public class GoujianPanel extends JPanel {

	/** 钢筋直径 */
	public static final String[] ZJ = { "6", "8", "10", "12", "14", "16", "18", "20", "22", "25", "28", "32", "36" };

	/** 箍筋直径: 0 = 无箍筋 */
	private static final String[] GJZJ = (String[]) ArrayUtils.add(ZJ, 0, "0");

	/**
	 * Declared before every field that calls label, ylabel or rb. Instance fields initialize in
	 * textual order, so moving this below them leaves rb null and throws NullPointerException.
	 */
	private final ResourceBundle rb = HtyclientView.getView().getResourceBundle();

	private final JPanel header = new JPanel(new GridBagLayout());

	/**
	 * Only bianhao, smlx_, hgs, hgl and zhgl are read-only here; the rest accept typing.
	 */
	private JTextField bianhao = field(false), gjmc = field(true), smlx_ = field(false), gjbw = field(true),
			csrq = field(true), jzrq = field(true), qm = field(true), lh = field(true), lc = field(true),
			dyh = field(true), hd = field(true), xzz = field(true), dkhd = field(true), smjl = field(true),
			sjjj = field(true), hgs = field(false), hgl = field(false), zhgl = field(false);

	/**
	 * Of these Y-side fields, ycds, yhgs and yhgl are read-only.
	 */
	private JTextField yhd = field(true), ysmjj = field(true), ysjjj = field(true), ycds = field(false),
			yhgs = field(false), yhgl = field(false);

	/**
	 * The ZJ combo boxes list 6 to 36. The GJZJ ones start with an extra 0 entry, so index 0 there
	 * is 0 and index 1 is 6. gjlx_ starts empty.
	 */
	private JComboBox<String> gjlx_ = new JComboBox<String>(), zj_ = new JComboBox<String>(ZJ),
			gjzj_ = new JComboBox<String>(GJZJ), yzj_ = new JComboBox<String>(ZJ), ygjzj = new JComboBox<String>(GJZJ);

	/**
	 * The labels kept in fields are the ones the getters expose; labels made inline in the
	 * constructor have no getter.
	 */
	private JLabel qmLabel = label("gj.qm"), lhLabel = label("gj.lh"), lcLabel = label("gj.lc"),
			dyhLabel = label("gj.dyh"), xzzLabel = label("gj.xzz"), xgjzjLabel = label("gj.gjzj"),
			smjlLabel = label("gj.smjl"), sjjjLabel = label("gj.sjjj");

	/**
	 * ylabel prefixes Y and a space to the caption, so the key gj.sjhd yields a label reading Y
	 * followed by that text.
	 */
	private JLabel yzsjcslb = label("gj.y"), yhdlb = ylabel("gj.sjhd"), yzjlb = ylabel("gj.sjzj"),
			ygjzjLabel = ylabel("gj.gjzj"), ysjjjLabel = ylabel("gj.sjjj"), ysmjjlb = ylabel("gj.smjl"),
			ycdslb = ylabel("gj.cds"), yhgslb = ylabel("gj.hgs"), yhgllb = ylabel("gj.hgl");

	private JButton gcxxButton = new JButton(rb.getString("gj.gcxx"));

	private JTable cequTable = new JTable();

	private JTabbedPane tabbedPane = new JTabbedPane();

	public GoujianPanel() {
		super(new BorderLayout());

		// Each call fills one row and column pair in the header. Rows 0 to 5 hold the first block,
		// row 6 holds only the yzsjcslb caption, and rows 7 and 8 hold the Y block.
		add(0, 0, label("gj.gjbh"), bianhao);
		add(0, 1, label("gj.name"), gjmc);
		add(0, 2, label("gj.type"), gjlx_);
		add(0, 3, label("gj.smlx"), smlx_);
		add(1, 0, label("gj.gjbw"), gjbw);
		add(1, 1, label("gj.csrq"), csrq);
		add(1, 2, label("gj.jzrq"), jzrq);
		// An empty label takes the caption cell so that the button stays in the input column.
		add(1, 3, new JLabel(), gcxxButton);
		add(2, 0, qmLabel, qm);
		add(2, 1, lhLabel, lh);
		add(2, 2, lcLabel, lc);
		add(2, 3, dyhLabel, dyh);
		add(3, 0, label("gj.sjhd"), hd);
		add(3, 1, label("gj.sjzj"), zj_);
		add(3, 2, xgjzjLabel, gjzj_);
		add(3, 3, xzzLabel, xzz);
		add(4, 0, smjlLabel, smjl);
		add(4, 1, sjjjLabel, sjjj);
		add(4, 2, label("gj.dkhd"), dkhd);
		add(5, 0, label("gj.hgs"), hgs);
		add(5, 1, label("gj.hgl"), hgl);
		add(5, 2, label("gj.zhgl"), zhgl);
		// A blank JLabel fills the input cell beside the lone caption.
		add(6, 0, yzsjcslb, new JLabel());
		add(7, 0, yhdlb, yhd);
		add(7, 1, yzjlb, yzj_);
		add(7, 2, ygjzjLabel, ygjzj);
		add(7, 3, ysjjjLabel, ysjjj);
		add(8, 0, ysmjjlb, ysmjj);
		add(8, 1, ycdslb, ycds);
		add(8, 2, yhgslb, yhgs);
		add(8, 3, yhgllb, yhgl);
		header.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		cequTable.setFillsViewportHeight(true);
		JScrollPane tableScroll = new JScrollPane(cequTable);
		// The preferred widths of 300 and 460 set the starting split. A resize weight of 0.3 gives
		// the table 30 percent of any extra width and the tabs the rest.
		tableScroll.setPreferredSize(new Dimension(300, 420));
		tabbedPane.setPreferredSize(new Dimension(460, 420));

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableScroll, tabbedPane);
		split.setResizeWeight(0.3);
		add(header, BorderLayout.NORTH);
		add(split, BorderLayout.CENTER);
	}

	/**
	 * Maps a logical column to two grid columns: the label at col*2, anchored east, and the input
	 * at col*2+1, stretched. For example, column 2 puts the label at grid column 4 and the input
	 * at grid column 5.
	 */
	private void add(int row, int col, JComponent label, JComponent comp) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.gridx = col * 2;
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.EAST;
		header.add(label, c);
		c.gridx++;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Every input column has weight 1, so extra width is shared equally among the four input
		// columns while the caption columns keep their preferred width.
		c.weightx = 1;
		header.add(comp, c);
	}

	/**
	 * Six columns give a narrow preferred width, which the horizontal fill in the grid widens.
	 */
	private static JTextField field(boolean editable) {
		JTextField f = new JTextField(6);
		f.setEditable(editable);
		return f;
	}

	private JLabel label(String key) {
		return new JLabel(rb.getString(key));
	}

	private JLabel ylabel(String key) {
		return new JLabel("Y " + rb.getString(key));
	}

	public JTextField getBianhao() { return bianhao; }
	public JTextField getGjmc() { return gjmc; }
	public JComboBox<String> getGjlx_() { return gjlx_; }
	public JTextField getSmlx_() { return smlx_; }
	public JTextField getGjbw() { return gjbw; }
	public JTextField getCsrq() { return csrq; }
	public JTextField getJzrq() { return jzrq; }
	public JButton getGcxxButton() { return gcxxButton; }
	public JTextField getQm() { return qm; }
	public JLabel getQmLabel() { return qmLabel; }
	public JTextField getLh() { return lh; }
	public JLabel getLhLabel() { return lhLabel; }
	public JTextField getLc() { return lc; }
	public JLabel getLcLabel() { return lcLabel; }
	public JTextField getDyh() { return dyh; }
	public JLabel getDyhLabel() { return dyhLabel; }
	public JTextField getHd() { return hd; }
	public JComboBox<String> getZj_() { return zj_; }
	public JComboBox<String> getGjzj_() { return gjzj_; }
	public JLabel getXgjzjLabel() { return xgjzjLabel; }
	public JTextField getXzz() { return xzz; }
	public JLabel getXzzLabel() { return xzzLabel; }
	public JTextField getSmjl() { return smjl; }
	public JLabel getSmjlLabel() { return smjlLabel; }
	public JTextField getSjjj() { return sjjj; }
	public JLabel getSjjjLabel() { return sjjjLabel; }
	public JTextField getDkhd() { return dkhd; }
	public JTextField getHgs() { return hgs; }
	public JTextField getHgl() { return hgl; }
	public JTextField getZhgl() { return zhgl; }
	public JLabel getYzsjcslb() { return yzsjcslb; }
	public JTextField getYhd() { return yhd; }
	public JLabel getYhdlb() { return yhdlb; }
	public JComboBox<String> getYzj_() { return yzj_; }
	public JLabel getYzjlb() { return yzjlb; }
	public JComboBox<String> getYgjzj() { return ygjzj; }
	public JLabel getYgjzjLabel() { return ygjzjLabel; }
	public JTextField getYsjjj() { return ysjjj; }
	public JLabel getYsjjjLabel() { return ysjjjLabel; }
	public JTextField getYsmjj() { return ysmjj; }
	public JLabel getYsmjjlb() { return ysmjjlb; }
	public JTextField getYcds() { return ycds; }
	public JLabel getYcdslb() { return ycdslb; }
	public JTextField getYhgs() { return yhgs; }
	public JLabel getYhgslb() { return yhgslb; }
	public JTextField getYhgl() { return yhgl; }
	public JLabel getYhgllb() { return yhgllb; }
	public JTable getCequTable() { return cequTable; }
	public JTabbedPane getTabbedPane() { return tabbedPane; }
}
