/*
 * Shows ten read-only labelled text fields in a titled grid, one row per NAMES entry. Each label
 * uses the bundle key made of dwxx. plus the name, and each getter returns the field at a fixed
 * index.
 */
package com.ralrevia.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 单位信息面板
 *
 */
public class DanweixinxiPanel extends JPanel {

	/**
	 * The order here is binding: getter indexes 0 to 9 follow it, so inserting or reordering a
	 * name shifts what each getter returns.
	 */
	private static final String[] NAMES = { "jianceidanwei", "danweidizhi", "lianxidianhua", "youzhengbianma",
			"jiandudianhua", "jiandudanwei", "jiliangrenzhengtou", "jiliangrenzhengbianhao", "tujianyijizhizhizhenghao",
			"renkehao" };

	private final JTextField[] fields = new JTextField[NAMES.length];

	public DanweixinxiPanel() {
		ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createTitledBorder(bundle.getString("dwxx.title")));
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 8, 4, 8);
		c.anchor = GridBagConstraints.WEST;
		// The constraints object is reused, so each row resets every setting. Labels get no fill
		// or weight, and fields take all extra width.
		for (int i = 0; i < NAMES.length; i++) {
			c.gridy = i;
			c.gridx = 0;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			add(new JLabel(bundle.getString("dwxx." + NAMES[i])), c);
			fields[i] = new JTextField(30);
			fields[i].setEditable(false);
			c.gridx = 1;
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			add(fields[i], c);
		}
		// An empty label below the last row has vertical weight, so it takes the spare height and
		// keeps the rows packed at the top.
		c.gridy = NAMES.length;
		c.weighty = 1;
		add(new JLabel(), c);
	}

	public JTextField getJianceidanwei() {
		return fields[0];
	}

	public JTextField getDanweidizhi() {
		return fields[1];
	}

	public JTextField getLianxidianhua() {
		return fields[2];
	}

	public JTextField getYouzhengbianma() {
		return fields[3];
	}

	public JTextField getJiandudianhua() {
		return fields[4];
	}

	public JTextField getJiandudanwei() {
		return fields[5];
	}

	public JTextField getJiliangrenzhengtou() {
		return fields[6];
	}

	public JTextField getJiliangrenzhengbianhao() {
		return fields[7];
	}

	public JTextField getTujianyijizhizhizhenghao() {
		return fields[8];
	}

	public JTextField getRenkehao() {
		return fields[9];
	}
}
