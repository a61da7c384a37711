/*
 * Builds a Swing form for one report record: a header with report number, dates, structure fields
 * and contract number, a six-tab pane of editable combo boxes, text fields and text areas, a
 * table, and several icon and text buttons. The constructor first runs initComponents, which
 * creates every component, sets label texts from a resource bundle or from literal strings and
 * lays out each tab and the outer panel with GroupLayout. It then builds the two tree arrow
 * buttons, stacks them in updownPanel and tags the remaining inputs with a SAVE_KEY client
 * property. By the end, every JComboBox and every JTextArea carries a SAVE_KEY equal to its own
 * field name, and no JTextField carries one. The class attaches no listeners and reads no input
 * itself; it hands its components out through getters so other code can fill them, read them and
 * react to them.
 */
package com.ralrevia.view;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import com.jalvonor.util.DatePickerField;

/**
 * A JPanel subclass whose only state is its component fields; each field is assigned once, in
 * initComponents or in the constructor, and never reassigned, so a reference handed out by a
 * getter stays the on-screen component for the panel's whole life.
 */
public class BaogaoPanel extends JPanel {

    /**
     * Icon-only button beside jLabel74 in the row above the table; its border is removed so only
     * the popup icon shows, and no listener is attached in this class.
     */
    private JButton baogaoButton;

    /**
     * Laid out at a fixed 136 pixels in the header row, next to jLabel4.
     */
    private JTextField baogaobianhao;

    /**
     * Declared as JTextField but holds a DatePickerField, which must therefore be a JTextField
     * subtype; code that needs picker-specific methods has to cast.
     */
    private JTextField baogaoriqi;

    /**
     * One of the twelve personnel combo boxes whose widths are linked on the personnel tab.
     */
    private JComboBox bianzhiren;

    /**
     * Text comes from bundle key gj.list.down; sits under upButton to the right of the table, with
     * its width linked to upButton's.
     */
    private JButton downButton;

    private JComboBox fuheren;

    private JComboBox fuzheren;

    /**
     * Button on the first tab that sits in the same row as jianzhengdanwei; its text is a literal
     * string and its behaviour is left to whoever registers a listener.
     */
    private JButton gongchengButton;

    /**
     * Plain text field on the first tab; unlike the combo boxes around it, it gets no SAVE_KEY.
     */
    private JTextField gongchengdizhi;

    private JComboBox gongchengmingcheng;

    /**
     * Fixed at 130 pixels in the second header row.
     */
    private JTextField hetonghao;

    private JLabel jLabel1;

    private JLabel jLabel10;

    private JLabel jLabel11;

    private JLabel jLabel13;

    private JLabel jLabel15;

    private JLabel jLabel17;

    private JLabel jLabel18;

    private JLabel jLabel19;

    private JLabel jLabel20;

    private JLabel jLabel21;

    private JLabel jLabel22;

    private JLabel jLabel23;

    private JLabel jLabel24;

    private JLabel jLabel25;

    private JLabel jLabel29;

    /**
     * Text comes from bundle key bg.view.index.sm; it is the one label exposed through a getter,
     * so other code can change its text.
     */
    private JLabel jLabel3;

    private JLabel jLabel30;

    private JLabel jLabel31;

    private JLabel jLabel32;

    private JLabel jLabel33;

    private JLabel jLabel34;

    private JLabel jLabel35;

    private JLabel jLabel36;

    private JLabel jLabel37;

    private JLabel jLabel38;

    private JLabel jLabel39;

    private JLabel jLabel4;

    private JLabel jLabel45;

    private JLabel jLabel47;

    private JLabel jLabel48;

    private JLabel jLabel5;

    private JLabel jLabel50;

    private JLabel jLabel51;

    private JLabel jLabel53;

    private JLabel jLabel54;

    private JLabel jLabel55;

    private JLabel jLabel56;

    private JLabel jLabel57;

    private JLabel jLabel6;

    private JLabel jLabel61;

    private JLabel jLabel62;

    private JLabel jLabel63;

    private JLabel jLabel64;

    private JLabel jLabel65;

    private JLabel jLabel68;

    private JLabel jLabel69;

    private JLabel jLabel7;

    private JLabel jLabel70;

    private JLabel jLabel71;

    private JLabel jLabel72;

    private JLabel jLabel73;

    private JLabel jLabel74;

    private JLabel jLabel8;

    private JLabel jLabel9;

    private JPanel jPanel1;

    private JPanel jPanel2;

    private JPanel jPanel3;

    private JPanel jPanel5;

    private JPanel jPanel6;

    private JPanel jPanel7;

    private JScrollPane jScrollPane1;

    private JScrollPane jScrollPane2;

    private JScrollPane jScrollPane3;

    private JScrollPane jScrollPane4;

    /**
     * Table shown in jScrollPane4 below the tabs; initComponents gives it a 4 by 4 model of null
     * cells, which callers can replace through getjTable1().setModel.
     */
    private JTable jTable1;

    private JComboBox jiancei_jianzhengdanwei;

    /**
     * Wrapping text area on the last tab, inside jScrollPane1.
     */
    private JTextArea jianceibaogaojielun;

    /**
     * Text area on the last tab with five columns and no line wrap, inside jScrollPane3.
     */
    private JTextArea jianceibaogaoshuoming;

    private JComboBox jianceididian;

    private JComboBox jianceihuanjing;

    private JComboBox jianceiren1;

    private JComboBox jianceiren2;

    /**
     * Another DatePickerField held through a JTextField field, on the inspection tab.
     */
    private JTextField jianceishijian;

    private JComboBox jianceiwendu;

    private JComboBox jianceixingzhi;

    private JComboBox jianceiyuanshijiluhao;

    private JComboBox jianceiyuanyin;

    /**
     * DatePickerField on the instrument tab.
     */
    private JTextField jiandingriqi;

    private JComboBox jiandingzhenghao;

    private JComboBox jiandudanwei;

    private JComboBox jianlidanwei;

    private JComboBox jianshedanwei;

    /**
     * Read-only field at the start of the top row, fixed at 58 pixels; its text can only change
     * through setText, not by typing.
     */
    private JTextField jianyanbaogao;

    private JComboBox jianzhengdanwei;

    private JComboBox jianzhengren;

    /**
     * Its 306-pixel preferred width sets the width of the whole left column on the inspection tab,
     * because every combo box in that column is allowed to stretch to the column's width.
     */
    private JComboBox jianzhengren_shanggangzhenghao;

    private JComboBox jiaoheren;

    private JTextField jiegoubuwei;

    private JTextField jiegouleixing;

    private JComboBox pizhunren;

    private JComboBox qianfaren;

    private JTextField qianfariqi;

    /**
     * Wrapping text area on the last tab, inside jScrollPane2.
     */
    private JTextArea qitashuoming;

    /**
     * Icon-only button after jLabel31, sharing baogaoButton's icon resource; no listener is
     * attached here.
     */
    private JButton selectButton;

    private JComboBox shejidanwei;

    private JComboBox shenheren;

    private JComboBox shigongdanwei;

    private JTextField shigongriqi;

    private JComboBox shiyanbianhao;

    private JComboBox shoujiandanwei;

    /**
     * Holds six tabs in addTab order: jPanel1, jPanel2, jPanel3, jPanel5, jPanel6, jPanel7, so
     * those panels sit at indices 0 to 5.
     */
    private JTabbedPane tabbedPane;

    /**
     * Text comes from bundle key gj.list.up; stacked above downButton beside the table.
     */
    private JButton upButton;

    /**
     * Holds the two tree arrow buttons; initComponents gives it a GroupLayout with no components,
     * and the constructor swaps that for a vertical BoxLayout.
     */
    private JPanel updownPanel;

    private JComboBox weituobianhao;

    private JComboBox weituodanwei;

    private JComboBox weituoren;

    private JTextField weituoriqi;

    private JComboBox yiqibianhao;

    private JComboBox yiqixinghao;

    /**
     * Plain JTextField rather than a DatePickerField, unlike the other date-like fields on the
     * instrument tab.
     */
    private JTextField youxiaoqi;

    private JComboBox zhuguanren;

    /**
     * Its preferred size is set to 6 by 21 in initComponents, but only the height takes effect in
     * the layout.
     */
    private JComboBox zhujianren;

    /**
     * Created in the constructor after initComponents, so it is still null while initComponents
     * runs; only updownPanel contains it.
     */
    private JButton treeUpButton;

    /**
     * Mirror of treeUpButton; added to updownPanel second, so it sits below it.
     */
    private JButton treeDownButton;

    /**
     * initComponents has to run first because every later step in this constructor dereferences
     * fields it creates; calling putClientProperty or setLayout before it would throw a
     * NullPointerException on the still-null fields.
     */
    public BaogaoPanel() {
        initComponents();
        // Built outside initComponents, so the outer GroupLayout never refers to it; it reaches
        // the screen only through updownPanel.
        treeUpButton = new JButton();
        // getResource resolves the absolute classpath path, so the image must be packaged at
        // exactly that location; clearing the border and turning off border painting leaves only
        // the icon visible.
        treeUpButton.setIcon(new ImageIcon(getClass().getResource("/com/jalvonor/view/up_button.png")));
        treeUpButton.setBorder(null);
        treeUpButton.setBorderPainted(false);

        treeDownButton = new JButton();
        treeDownButton.setIcon(new ImageIcon(getClass().getResource("/com/jalvonor/view/down_button.png")));
        treeDownButton.setBorder(null);
        treeDownButton.setBorderPainted(false);

        // Replaces the GroupLayout installed in initComponents, which holds just an empty gap;
        // GroupLayout needs every child in both its horizontal and vertical groups, and these
        // buttons are in neither. With Y_AXIS, the panel's preferred width becomes the wider
        // button's width and its preferred height the sum of both heights.
        updownPanel.setLayout(new BoxLayout(updownPanel, BoxLayout.Y_AXIS));
        // Add order is display order under BoxLayout.Y_AXIS: the up button first, at the top, and
        // the down button below it.
        updownPanel.add(treeUpButton);
        updownPanel.add(treeDownButton);

        // 各输入框保存时使用的键
        jianceiren1.putClientProperty("SAVE_KEY", "jianceiren1");
        // Together with the tags set in initComponents, this block leaves every combo box and all
        // three text areas with a SAVE_KEY equal to the field name, while the text fields,
        // including the six date pickers, get none; jianceiren1 and jianceiren2 are tagged a
        // second time here, which replaces their value with an equal string.
        zhujianren.putClientProperty("SAVE_KEY", "zhujianren");
        jianceiren2.putClientProperty("SAVE_KEY", "jianceiren2");
        fuheren.putClientProperty("SAVE_KEY", "fuheren");
        shenheren.putClientProperty("SAVE_KEY", "shenheren");
        qianfaren.putClientProperty("SAVE_KEY", "qianfaren");
        pizhunren.putClientProperty("SAVE_KEY", "pizhunren");
        jiaoheren.putClientProperty("SAVE_KEY", "jiaoheren");
        bianzhiren.putClientProperty("SAVE_KEY", "bianzhiren");
        zhuguanren.putClientProperty("SAVE_KEY", "zhuguanren");
        weituoren.putClientProperty("SAVE_KEY", "weituoren");
        // Each call touches a different component, so the order of this block has no effect; only
        // the key strings matter to code that reads them back with getClientProperty.
        jianzhengren_shanggangzhenghao.putClientProperty("SAVE_KEY", "jianzhengren_shanggangzhenghao");

        fuzheren.putClientProperty("SAVE_KEY", "fuzheren");
        yiqixinghao.putClientProperty("SAVE_KEY", "yiqixinghao");
        yiqibianhao.putClientProperty("SAVE_KEY", "yiqibianhao");
        jiandingzhenghao.putClientProperty("SAVE_KEY", "jiandingzhenghao");
        // Client properties live on JComponent, so the same key works on text areas as on combo
        // boxes.
        jianceibaogaoshuoming.putClientProperty("SAVE_KEY", "jianceibaogaoshuoming");
        qitashuoming.putClientProperty("SAVE_KEY", "qitashuoming");
        jianceibaogaojielun.putClientProperty("SAVE_KEY", "jianceibaogaojielun");
        jianceiyuanshijiluhao.putClientProperty("SAVE_KEY", "jianceiyuanshijiluhao");
        jianceiyuanyin.putClientProperty("SAVE_KEY", "jianceiyuanyin");
        jianceididian.putClientProperty("SAVE_KEY", "jianceididian");
        jianceihuanjing.putClientProperty("SAVE_KEY", "jianceihuanjing");
        jiancei_jianzhengdanwei.putClientProperty("SAVE_KEY", "jiancei_jianzhengdanwei");
        shiyanbianhao.putClientProperty("SAVE_KEY", "shiyanbianhao");
        jianceixingzhi.putClientProperty("SAVE_KEY", "jianceixingzhi");
        jianceiwendu.putClientProperty("SAVE_KEY", "jianceiwendu");
        jianzhengren.putClientProperty("SAVE_KEY", "jianzhengren");

    }

    /**
     * Creates all components, then configures each tab and lays it out in tab order, then lays out
     * the outer panel last, because that layout places tabbedPane, which by then holds all six
     * tabs. In every addComponent(c, min, pref, max) below, -1 means GroupLayout.DEFAULT_SIZE and
     * -2 means PREFERRED_SIZE; so (weituobianhao, -2, 105, -2) pins the box at 105 pixels, while
     * (jianzhengdanwei, 0, 271, Short.MAX_VALUE) asks for 271 but may shrink to 0 or grow without
     * limit.
     */
    private void initComponents() {
        this.jLabel1 = new JLabel();
        this.jLabel4 = new JLabel();
        this.jLabel7 = new JLabel();
        this.jiegoubuwei = new JTextField();
        this.baogaobianhao = new JTextField();
        this.jLabel3 = new JLabel();
        this.jLabel5 = new JLabel();
        this.jLabel8 = new JLabel();
        this.jiegouleixing = new JTextField();
        // Compiles only because DatePickerField is a JTextField subtype; the same holds for
        // qianfariqi, weituoriqi, shigongriqi, jianceishijian and jiandingriqi, six date pickers
        // in all.
        this.baogaoriqi = new DatePickerField();
        this.jLabel6 = new JLabel();
        this.jLabel9 = new JLabel();
        this.hetonghao = new JTextField();
        this.qianfariqi = new DatePickerField();
        this.tabbedPane = new JTabbedPane();
        this.jPanel1 = new JPanel();
        this.jLabel10 = new JLabel();
        this.jLabel11 = new JLabel();
        this.weituoriqi = new DatePickerField();
        this.jLabel13 = new JLabel();
        this.jLabel15 = new JLabel();
        this.jLabel17 = new JLabel();
        this.gongchengdizhi = new JTextField();
        this.jLabel18 = new JLabel();
        this.jLabel19 = new JLabel();
        this.jLabel20 = new JLabel();
        // A new JComboBox starts with an empty model, so until items are added through a getter,
        // typing into the editable box is the only way the user can enter a value.
        this.weituobianhao = new JComboBox<>();
        this.weituodanwei = new JComboBox<>();
        this.gongchengmingcheng = new JComboBox<>();
        this.shejidanwei = new JComboBox<>();
        this.jianshedanwei = new JComboBox<>();
        this.jianzhengdanwei = new JComboBox<>();
        this.gongchengButton = new JButton();
        this.jPanel2 = new JPanel();
        this.jLabel21 = new JLabel();
        this.shigongriqi = new DatePickerField();
        this.jLabel22 = new JLabel();
        this.jLabel23 = new JLabel();
        this.jLabel24 = new JLabel();
        this.jLabel25 = new JLabel();
        this.shigongdanwei = new JComboBox<>();
        this.jianlidanwei = new JComboBox<>();
        this.jiandudanwei = new JComboBox<>();
        this.shoujiandanwei = new JComboBox<>();
        this.jPanel3 = new JPanel();
        this.jLabel29 = new JLabel();
        this.jLabel30 = new JLabel();
        this.jLabel32 = new JLabel();
        this.jLabel33 = new JLabel();
        this.jLabel34 = new JLabel();
        this.jLabel35 = new JLabel();
        this.jLabel36 = new JLabel();
        this.jLabel37 = new JLabel();
        this.jianceishijian = new DatePickerField();
        this.jLabel38 = new JLabel();
        this.jLabel39 = new JLabel();
        this.jLabel63 = new JLabel();
        this.jianceiyuanshijiluhao = new JComboBox<>();
        this.jianceiyuanyin = new JComboBox<>();
        this.jianceididian = new JComboBox<>();
        this.jianceihuanjing = new JComboBox<>();
        this.jiancei_jianzhengdanwei = new JComboBox<>();
        this.jianzhengren_shanggangzhenghao = new JComboBox<>();
        this.shiyanbianhao = new JComboBox<>();
        this.jianceixingzhi = new JComboBox<>();
        this.jianceiwendu = new JComboBox<>();
        this.jianzhengren = new JComboBox<>();
        this.jPanel5 = new JPanel();
        this.jLabel45 = new JLabel();
        this.jLabel47 = new JLabel();
        this.jLabel48 = new JLabel();
        this.jLabel50 = new JLabel();
        this.jLabel51 = new JLabel();
        this.jLabel53 = new JLabel();
        this.jLabel54 = new JLabel();
        this.jLabel55 = new JLabel();
        this.jLabel56 = new JLabel();
        this.jLabel57 = new JLabel();
        this.jLabel61 = new JLabel();
        this.jLabel62 = new JLabel();
        this.jianceiren1 = new JComboBox<>();
        this.zhujianren = new JComboBox<>();
        this.jianceiren2 = new JComboBox<>();
        this.fuheren = new JComboBox<>();
        this.shenheren = new JComboBox<>();
        this.qianfaren = new JComboBox<>();
        this.pizhunren = new JComboBox<>();
        this.jiaoheren = new JComboBox<>();
        this.bianzhiren = new JComboBox<>();
        this.zhuguanren = new JComboBox<>();
        this.weituoren = new JComboBox<>();
        this.fuzheren = new JComboBox<>();
        this.jPanel6 = new JPanel();
        this.jLabel64 = new JLabel();
        this.jLabel65 = new JLabel();
        this.jLabel68 = new JLabel();
        this.jLabel69 = new JLabel();
        // Created as a plain JTextField, so it offers no date picker.
        this.youxiaoqi = new JTextField();
        this.jLabel70 = new JLabel();
        this.jiandingriqi = new DatePickerField();
        this.yiqixinghao = new JComboBox<>();
        this.yiqibianhao = new JComboBox<>();
        this.jiandingzhenghao = new JComboBox<>();
        this.jPanel7 = new JPanel();
        this.jLabel71 = new JLabel();
        this.jScrollPane1 = new JScrollPane();
        this.jianceibaogaojielun = new JTextArea();
        this.jScrollPane2 = new JScrollPane();
        this.qitashuoming = new JTextArea();
        this.jLabel72 = new JLabel();
        this.jLabel73 = new JLabel();
        this.jScrollPane3 = new JScrollPane();
        this.jianceibaogaoshuoming = new JTextArea();
        this.jLabel74 = new JLabel();
        this.jScrollPane4 = new JScrollPane();
        // Created empty here; its 4 by 4 model is set further down, after the tabs are built.
        this.jTable1 = new JTable();
        this.baogaoButton = new JButton();
        this.jianyanbaogao = new JTextField();
        this.jLabel31 = new JLabel();
        this.selectButton = new JButton();
        this.upButton = new JButton();
        this.downButton = new JButton();
        this.updownPanel = new JPanel();

        // getBundle looks up the base name with the default locale, and getString throws
        // MissingResourceException for an absent key, so every key used below must exist in that
        // bundle or construction of the panel fails.
        ResourceBundle bundle = ResourceBundle.getBundle("com/jalvonor/resources/message");

        this.jLabel1.setText(bundle.getString("bg.view.index"));
        this.jLabel4.setText(bundle.getString("bg.view.bgbh"));
        this.jLabel7.setText(bundle.getString("bg.view.jgbw"));
        this.jLabel3.setText(bundle.getString("bg.view.index.sm"));
        this.jLabel5.setText(bundle.getString("bg.view.bgrq"));
        this.jLabel8.setText(bundle.getString("bg.view.jglx"));
        this.jLabel6.setText(bundle.getString("bg.view.qfrq"));
        this.jLabel9.setText(bundle.getString("bg.view.hth"));
        this.jLabel10.setText("委托编号：");
        this.jLabel11.setText("委托日期：");
        this.jLabel13.setText("委托单位：");
        this.jLabel15.setText("工程名称：");
        this.jLabel17.setText("工程地址：");
        this.jLabel18.setText("设计单位：");
        this.jLabel19.setText("建设单位：");
        this.jLabel20.setText("见证单位：");
        // Each first-tab combo box is tagged and made editable together; being editable,
        // getSelectedItem can return text the user typed that is not in the list.
        this.weituobianhao.putClientProperty("SAVE_KEY", "weituobianhao");
        this.weituobianhao.setEditable(true);
        this.weituodanwei.putClientProperty("SAVE_KEY", "weituodanwei");
        this.weituodanwei.setEditable(true);
        this.gongchengmingcheng.putClientProperty("SAVE_KEY", "gongchengmingcheng");
        this.gongchengmingcheng.setEditable(true);
        this.shejidanwei.putClientProperty("SAVE_KEY", "shejidanwei");
        this.shejidanwei.setEditable(true);
        this.jianshedanwei.putClientProperty("SAVE_KEY", "jianshedanwei");
        this.jianshedanwei.setEditable(true);
        this.jianzhengdanwei.putClientProperty("SAVE_KEY", "jianzhengdanwei");
        this.jianzhengdanwei.setEditable(true);
        // No listener is attached here; any action for this button comes from code that fetches it
        // with getGongchengButton.
        this.gongchengButton.setText("从构件取得工程信息");

        // Each tab gets its own GroupLayout built for that panel, since a GroupLayout lays out
        // only the container passed to it.
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // The top row pins weituobianhao at 105, weituoriqi at 98 and weituodanwei at 252 pixels;
        // beneath it, the left column's combo boxes stretch to the width set by jianzhengdanwei's
        // 271, and the right column is indented by a fixed 10 pixels. The trailing container gap
        // prefers 22 and absorbs extra width.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(jPanel1Layout.createSequentialGroup().addComponent(this.jLabel20).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianzhengdanwei, 0, 271, Short.MAX_VALUE)).addGroup(jPanel1Layout.createSequentialGroup().addComponent(this.jLabel18).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.shejidanwei, 0, -1, Short.MAX_VALUE)).addGroup(jPanel1Layout.createSequentialGroup().addComponent(this.jLabel15).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.gongchengmingcheng, 0, -1, Short.MAX_VALUE))).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGap(10, 10, 10).addComponent(this.jLabel17).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.gongchengdizhi)).addGroup(jPanel1Layout.createSequentialGroup().addGap(10, 10, 10).addComponent(this.jLabel19).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianshedanwei, 0, -1, Short.MAX_VALUE)).addGroup(jPanel1Layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.gongchengButton).addGap(0, 0, Short.MAX_VALUE))))
                                .addGroup(jPanel1Layout.createSequentialGroup().addComponent(this.jLabel10).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.weituobianhao, -2, 105, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jLabel11).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.weituoriqi, -2, 98, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.jLabel13).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.weituodanwei, -2, 252, -2)))
                        .addContainerGap(22, Short.MAX_VALUE)));
        // Four rows top to bottom; in the second row jLabel17 and gongchengdizhi are top-aligned
        // beside a baseline pair, so they line up by top edge rather than by text baseline, and
        // the fixed 119-pixel gap adds blank space below the last row.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel10).addComponent(this.jLabel11).addComponent(this.weituoriqi, -2, -1, -2).addComponent(this.weituobianhao, -2, -1, -2).addComponent(this.jLabel13).addComponent(this.weituodanwei, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel15).addComponent(this.gongchengmingcheng, -2, -1, -2)).addComponent(this.jLabel17).addComponent(this.gongchengdizhi, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel18).addComponent(this.shejidanwei, -2, -1, -2).addComponent(this.jLabel19).addComponent(this.jianshedanwei, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel20).addComponent(this.jianzhengdanwei, -2, -1, -2).addComponent(this.gongchengButton)).addGap(119, 119, 119)));


        // addTab appends, so this first call makes the commission and project panel index 0.
        this.tabbedPane.addTab("委托、工程", this.jPanel1);
        // From here on the second tab is built: four editable combo boxes in one column plus the
        // shigongriqi date picker.
        this.jLabel21.setText("施工单位：");
        this.jLabel22.setText("施工日期：");
        this.jLabel23.setText("监理单位：");
        this.jLabel24.setText("监督单位：");
        this.jLabel25.setText("受检单位：");
        // Same tag-and-edit pattern as on the first tab, applied to the four second-tab combo
        // boxes.
        this.shigongdanwei.putClientProperty("SAVE_KEY", "shigongdanwei");
        this.shigongdanwei.setEditable(true);
        this.jianlidanwei.putClientProperty("SAVE_KEY", "jianlidanwei");
        this.jianlidanwei.setEditable(true);
        this.jiandudanwei.putClientProperty("SAVE_KEY", "jiandudanwei");
        this.jiandudanwei.setEditable(true);
        this.shoujiandanwei.putClientProperty("SAVE_KEY", "shoujiandanwei");
        this.shoujiandanwei.setEditable(true);

        // Layout for the second tab, bound to jPanel2 only.
        GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        // shoujiandanwei's preferred 417 sets the width of the four-box column, the others stretch
        // to match, and shigongriqi sits at a fixed 110 pixels after an 18-pixel gap to the right
        // of that column.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel2Layout.createSequentialGroup().addComponent(this.jLabel25).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.shoujiandanwei, 0, 417, Short.MAX_VALUE))
                                .addGroup(jPanel2Layout.createSequentialGroup().addComponent(this.jLabel24).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jiandudanwei, 0, -1, Short.MAX_VALUE))
                                .addGroup(jPanel2Layout.createSequentialGroup().addComponent(this.jLabel21).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.shigongdanwei, 0, -1, Short.MAX_VALUE))
                                .addGroup(jPanel2Layout.createSequentialGroup().addComponent(this.jLabel23).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianlidanwei, 0, -1, Short.MAX_VALUE))).addGap(18, 18, 18).addComponent(this.jLabel22).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.shigongriqi, -2, 110, -2).addContainerGap()));
        // shigongriqi and its label share the first baseline row with shigongdanwei; the other
        // three boxes each get their own row, and a bottom gap preferring 60 absorbs extra height.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel21).addComponent(this.shigongriqi, -2, -1, -2).addComponent(this.jLabel22).addComponent(this.shigongdanwei, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel23).addComponent(this.jianlidanwei, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel24).addComponent(this.jiandudanwei, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel25).addComponent(this.shoujiandanwei, -2, -1, -2))
                        .addContainerGap(60, Short.MAX_VALUE)));

        // Second tab, index 1.
        this.tabbedPane.addTab("施工、管理", this.jPanel2);
        this.jLabel29.setText("检测原始记录编号：");
        this.jLabel30.setText("试验编号：");
        this.jLabel32.setText("检测性质：");
        this.jLabel33.setText("检测原因：");
        this.jLabel34.setText("检测地点：");
        this.jLabel35.setText("检测环境：");
        this.jLabel36.setText("见证单位：");
        this.jLabel37.setText("检测时间：");
        this.jLabel38.setText("环境温度：");
        this.jLabel39.setText("见证人：");
        this.jLabel63.setText("见证人上岗证号：");
        // These inspection-tab boxes are made editable here but not tagged; their SAVE_KEY values
        // are added in the constructor after initComponents returns.
        this.jianceiyuanshijiluhao.setEditable(true);
        this.jianceiyuanyin.setEditable(true);
        this.jianceididian.setEditable(true);
        this.jianceihuanjing.setEditable(true);
        this.jiancei_jianzhengdanwei.setEditable(true);
        this.jianzhengren_shanggangzhenghao.setEditable(true);

        this.shiyanbianhao.setEditable(true);
        this.jianceixingzhi.setEditable(true);
        this.jianceiwendu.setEditable(true);
        this.jianzhengren.setEditable(true);

        // Layout for the inspection tab, bound to jPanel3 only.
        GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        // Two columns 18 pixels apart; the left column's width comes from
        // jianzhengren_shanggangzhenghao's preferred 306, while in the right column jianceishijian
        // prefers 185 and jianzhengren prefers 183, and jianzhengren follows its label after a
        // fixed 18-pixel gap instead of the usual preferred gap.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jLabel63).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianzhengren_shanggangzhenghao, 0, 306, Short.MAX_VALUE))
                                .addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jLabel36).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jiancei_jianzhengdanwei, 0, -1, Short.MAX_VALUE))
                                .addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jLabel35).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianceihuanjing, 0, -1, Short.MAX_VALUE))
                                .addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jLabel34).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianceididian, 0, -1, Short.MAX_VALUE))
                                .addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jLabel33).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianceiyuanyin, 0, -1, Short.MAX_VALUE))
                                .addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jLabel29).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianceiyuanshijiluhao, 0, -1, Short.MAX_VALUE))).addGap(18, 18, 18).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jLabel30).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.shiyanbianhao, 0, -1, Short.MAX_VALUE)).addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jLabel32).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianceixingzhi, 0, -1, Short.MAX_VALUE)).addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jLabel37).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianceishijian, -1, 185, Short.MAX_VALUE)).addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jLabel38).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianceiwendu, 0, -1, Short.MAX_VALUE)).addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.jLabel39).addGap(18, 18, 18).addComponent(this.jianzhengren, 0, 183, Short.MAX_VALUE))).addContainerGap()));
        // Rows pair a left and a right field: jianceiyuanshijiluhao with shiyanbianhao,
        // jianceiyuanyin with jianceixingzhi, jianceididian with jianceishijian, jianceihuanjing
        // with jianceiwendu, jiancei_jianzhengdanwei with jianzhengren, and
        // jianzhengren_shanggangzhenghao alone on the last row.
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel29).addComponent(this.jLabel30).addComponent(this.jianceiyuanshijiluhao, -2, -1, -2).addComponent(this.shiyanbianhao, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel33).addComponent(this.jianceiyuanyin, -2, -1, -2)).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel32).addComponent(this.jianceixingzhi, -2, -1, -2)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel34).addComponent(this.jianceididian, -2, -1, -2)).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel37).addComponent(this.jianceishijian, -2, -1, -2)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel35).addComponent(this.jLabel38).addComponent(this.jianceihuanjing, -2, -1, -2).addComponent(this.jianceiwendu, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel36).addComponent(this.jiancei_jianzhengdanwei, -2, -1, -2)).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel39).addComponent(this.jianzhengren, -2, -1, -2)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel63).addComponent(this.jianzhengren_shanggangzhenghao, -2, -1, -2)).addContainerGap(-1, Short.MAX_VALUE)));


        // Inspection tab, index 2.
        this.tabbedPane.addTab("检测信息", this.jPanel3);
        this.jLabel45.setText("主检人：");
        this.jLabel47.setText("检测人1：");
        this.jLabel48.setText("检测人2:");
        this.jLabel50.setText("复核人：");
        this.jLabel51.setText("审核人：");
        this.jLabel53.setText("批准人：");
        this.jLabel54.setText("编制人：");
        this.jLabel55.setText("委托人：");
        this.jLabel56.setText("负责人：");
        this.jLabel57.setText("签发人：");
        this.jLabel61.setText("校核人：");
        this.jLabel62.setText("主管人：");
        // jianceiren1 and jianceiren2 are tagged here and again in the constructor with the same
        // strings; the other ten personnel boxes are tagged only there.
        this.jianceiren1.putClientProperty("SAVE_KEY", "jianceiren1");
        this.jianceiren1.setEditable(true);
        this.zhujianren.setEditable(true);
        // Only the height has an effect: the horizontal group gives zhujianren an explicit
        // 99-pixel width and then links it, so the 6 is never used, while the vertical group uses
        // the component's own preferred height, 21.
        this.zhujianren.setPreferredSize(new java.awt.Dimension(6, 21));
        this.jianceiren2.putClientProperty("SAVE_KEY", "jianceiren2");
        this.jianceiren2.setEditable(true);
        this.fuheren.setEditable(true);
        this.shenheren.setEditable(true);
        this.qianfaren.setEditable(true);
        this.pizhunren.setEditable(true);
        this.jiaoheren.setEditable(true);
        this.bianzhiren.setEditable(true);
        this.zhuguanren.setEditable(true);
        this.weituoren.setEditable(true);
        this.fuzheren.setEditable(true);
        // Layout for the personnel tab, bound to jPanel5 only.
        GroupLayout jPanel5Layout = new GroupLayout(this.jPanel5);
        this.jPanel5.setLayout(jPanel5Layout);
        // Three rows share a label column of jLabel51, jLabel53 and jLabel45, with the rows
        // starting at shenheren, zhujianren and pizhunren; the jiaoheren row is a separate
        // sequence at the left margin carrying its own label jLabel61.
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel51).addComponent(this.jLabel53).addComponent(this.jLabel45)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addComponent(this.shenheren, -2, 87, -2).addGap(18, 18, 18).addComponent(this.jLabel50).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.fuheren, -2, 99, -2).addGap(18, 18, 18).addComponent(this.jLabel57).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.qianfaren, -2, 99, -2)).addGroup(jPanel5Layout.createSequentialGroup().addComponent(this.zhujianren, -2, 99, -2).addGap(18, 18, 18).addComponent(this.jLabel47).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianceiren1, -2, 108, -2).addGap(18, 18, 18).addComponent(this.jLabel48).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianceiren2, -2, 87, -2))).addContainerGap(149, Short.MAX_VALUE)).addGroup(jPanel5Layout.createSequentialGroup().addComponent(this.pizhunren, -2, 87, -2).addGap(18, 18, 18).addComponent(this.jLabel54).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.bianzhiren, -2, 87, -2).addGap(18, 18, 18).addComponent(this.jLabel55).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.weituoren, -2, 87, -2).addGap(0, 0, Short.MAX_VALUE)))).addGroup(jPanel5Layout.createSequentialGroup().addComponent(this.jLabel61).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jiaoheren, -2, 99, -2).addGap(18, 18, 18).addComponent(this.jLabel62).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.zhuguanren, -2, 99, -2).addGap(18, 18, 18).addComponent(this.jLabel56).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.fuzheren, -2, 99, -2).addGap(0, 0, Short.MAX_VALUE)))));
        // Linking gives all twelve labels the width of the widest one, so the combo box in each
        // row starts at the same x position.
        jPanel5Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.jLabel45, this.jLabel47, this.jLabel48, this.jLabel50, this.jLabel51, this.jLabel53, this.jLabel54, this.jLabel55, this.jLabel56, this.jLabel57, this.jLabel61, this.jLabel62});
        // The twelve combo boxes share one width, the largest width the horizontal group asks of
        // them; the requests are 87, 99 and 108 (jianceiren1), so each box is laid out 108 pixels
        // wide.
        jPanel5Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.bianzhiren, this.fuheren, this.fuzheren, this.jianceiren1, this.jianceiren2, this.jiaoheren, this.pizhunren, this.qianfaren, this.shenheren, this.weituoren, this.zhuguanren, this.zhujianren});
        // Top to bottom: zhujianren with the two inspector boxes, shenheren with fuheren and
        // qianfaren, jiaoheren with zhuguanren and fuzheren, then pizhunren with bianzhiren and
        // weituoren; a bottom gap preferring 60 absorbs extra height.
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel45).addComponent(this.jLabel47).addComponent(this.zhujianren, -2, -1, -2).addComponent(this.jLabel48).addComponent(this.jianceiren2, -2, -1, -2).addComponent(this.jianceiren1, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel51).addComponent(this.shenheren, -2, -1, -2).addComponent(this.jLabel50).addComponent(this.fuheren, -2, -1, -2).addComponent(this.jLabel57).addComponent(this.qianfaren, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel61).addComponent(this.jiaoheren, -2, -1, -2).addComponent(this.jLabel62).addComponent(this.zhuguanren, -2, -1, -2).addComponent(this.jLabel56).addComponent(this.fuzheren, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel53).addComponent(this.pizhunren, -2, -1, -2).addComponent(this.jLabel54).addComponent(this.bianzhiren, -2, -1, -2).addComponent(this.jLabel55).addComponent(this.weituoren, -2, -1, -2)).addContainerGap(60, Short.MAX_VALUE)));


        // Personnel tab, index 3.
        this.tabbedPane.addTab("人员信息", this.jPanel5);
        // Instrument tab labels come from the bundle, unlike the literal labels on the previous
        // three tabs.
        this.jLabel64.setText(bundle.getString("bg.view.tab.yqxx.yqbh"));
        this.jLabel65.setText(bundle.getString("bg.view.tab.yqxx.yqxh"));
        this.jLabel68.setText(bundle.getString("bg.view.tab.yqxx.jdzh"));
        this.jLabel69.setText(bundle.getString("bg.view.tab.yqxx.yxq"));
        this.jLabel70.setText(bundle.getString("bg.view.tab.yqxx.jdrq"));
        this.yiqixinghao.setEditable(true);
        this.yiqibianhao.setEditable(true);
        this.jiandingzhenghao.setEditable(true);

        // Layout for the instrument tab, bound to jPanel6 only.
        GroupLayout jPanel6Layout = new GroupLayout(this.jPanel6);
        this.jPanel6.setLayout(jPanel6Layout);
        // The left column holds jiandingriqi, yiqibianhao and jiandingzhenghao, pinned at 145;
        // after an 18-pixel gap come the right labels, then yiqixinghao (preferring 186) and
        // youxiaoqi, and a fixed 206-pixel gap closes the row.
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(jPanel6Layout.createSequentialGroup().addComponent(this.jLabel70).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jiandingriqi))
                                .addGroup(jPanel6Layout.createSequentialGroup().addComponent(this.jLabel64).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.yiqibianhao, 0, -1, Short.MAX_VALUE))
                                .addGroup(jPanel6Layout.createSequentialGroup().addComponent(this.jLabel68).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jiandingzhenghao, -2, 145, -2))).addGap(18, 18, 18)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel65).addComponent(this.jLabel69)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.yiqixinghao, 0, 186, Short.MAX_VALUE).addComponent(this.youxiaoqi)).addGap(206, 206, 206)));


        // Linking jLabel65 and jLabel69 to one width makes yiqixinghao and youxiaoqi start at the
        // same x position.
        jPanel6Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.jLabel65, this.jLabel69});
        // Three rows: yiqibianhao with yiqixinghao, jiandingzhenghao with youxiaoqi, then
        // jiandingriqi alone; a bottom gap preferring 87 absorbs extra height.
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel64).addComponent(this.jLabel65).addComponent(this.yiqixinghao, -2, -1, -2).addComponent(this.yiqibianhao, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel68).addComponent(this.jiandingzhenghao, -2, -1, -2).addComponent(this.jLabel69).addComponent(this.youxiaoqi, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel70).addComponent(this.jiandingriqi, -2, -1, -2)).addContainerGap(87, Short.MAX_VALUE)));


        // Instrument tab, index 4, titled from the bundle.
        this.tabbedPane.addTab(bundle.getString("bg.view.tab.yqxx"), this.jPanel6);
        this.jLabel71.setText(bundle.getString("bg.view.tab.other.bgjl"));
        // Columns and rows only set the area's preferred size; the scroll pane's fixed 157-pixel
        // width decides what is visible, and line wrap keeps text inside that width.
        this.jianceibaogaojielun.setColumns(20);
        this.jianceibaogaojielun.setLineWrap(true);
        this.jianceibaogaojielun.setRows(5);
        this.jScrollPane1.setViewportView(this.jianceibaogaojielun);
        this.qitashuoming.setColumns(20);
        this.qitashuoming.setLineWrap(true);
        this.qitashuoming.setRows(5);
        this.jScrollPane2.setViewportView(this.qitashuoming);
        this.jLabel72.setText(bundle.getString("bg.view.tab.other.bgsm"));
        this.jLabel73.setText(bundle.getString("bg.view.tab.other.qtsm"));
        // No setLineWrap here, so long lines stay unbroken and jScrollPane3 scrolls horizontally
        // instead.
        this.jianceibaogaoshuoming.setColumns(5);
        this.jianceibaogaoshuoming.setRows(5);
        this.jScrollPane3.setViewportView(this.jianceibaogaoshuoming);

        // Layout for the last tab, bound to jPanel7 only.
        GroupLayout jPanel7Layout = new GroupLayout(this.jPanel7);
        this.jPanel7.setLayout(jPanel7Layout);
        // Three label-over-text columns with fixed widths of 157, 162 and 164 pixels; the trailing
        // container gap prefers 188 and absorbs extra width.
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.jScrollPane1, -2, 157, -2).addComponent(this.jLabel71)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel73).addComponent(this.jScrollPane2, -2, 162, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel72).addComponent(this.jScrollPane3, -2, 164, -2)).addContainerGap(188, Short.MAX_VALUE)));


        // The label row aligns on baseline; below it, jScrollPane1 and jScrollPane2 prefer 131
        // pixels and may grow, while jScrollPane3 uses default sizes.
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel71).addComponent(this.jLabel73).addComponent(this.jLabel72))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jScrollPane2, -1, 131, Short.MAX_VALUE).addComponent(this.jScrollPane1, -1, 131, Short.MAX_VALUE).addComponent(this.jScrollPane3)).addContainerGap()));

        // Last tab, index 5, titled from the bundle.
        this.tabbedPane.addTab(bundle.getString("bg.view.tab.other"), this.jPanel7);
        this.jLabel74.setText(bundle.getString("bg.view.bgzc"));
        // Four rows of four null cells under fixed column titles; DefaultTableModel reports every
        // cell editable, and setModel on the table replaces this model wholesale.
        this.jTable1.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        this.jScrollPane4.setViewportView(this.jTable1);
        // baogaoButton and selectButton load the same image resource, each through its own
        // ImageIcon.
        this.baogaoButton.setIcon(new ImageIcon(getClass().getResource("/com/jalvonor/view/popupicon.png")));
        this.baogaoButton.setBorder(null);
        this.baogaoButton.setBorderPainted(false);
        // Non-editable, so the user cannot type here; only setText from code changes its contents.
        this.jianyanbaogao.setEditable(false);
        this.jLabel31.setText(bundle.getString("bg.view.xz"));
        this.selectButton.setIcon(new ImageIcon(getClass().getResource("/com/jalvonor/view/popupicon.png")));
        this.selectButton.setBorder(null);
        this.selectButton.setBorderPainted(false);
        // The list buttons take their text from gj.list keys in the bundle.
        this.upButton.setText(bundle.getString("gj.list.up"));
        this.downButton.setText(bundle.getString("gj.list.down"));

        // This layout contains only a gap, preferring 23 by 0 pixels; the constructor replaces it
        // with a BoxLayout, so these sizes govern updownPanel only until then.
        GroupLayout updownPanelLayout = new GroupLayout(this.updownPanel);
        this.updownPanel.setLayout(updownPanelLayout);
        updownPanelLayout.setHorizontalGroup(updownPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 23, Short.MAX_VALUE));
        updownPanelLayout.setVerticalGroup(updownPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));

        // Outer layout on the panel itself, built last so every component and tab it places
        // already exists.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // A non-resizable left block stacks the header rows, tabbedPane, the button row, the index
        // row and the table; jianyanbaogao sits 2 pixels from updownPanel, which keeps its
        // preferred width, and the up and down buttons form a column to the right, with a trailing
        // gap that prefers 159 and absorbs extra width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addComponent(this.jLabel7).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jiegoubuwei)).addGroup(layout.createSequentialGroup().addComponent(this.jLabel4).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.baogaobianhao, -2, 136, -2))).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel8).addComponent(this.jLabel5)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.baogaoriqi, -1, 114, Short.MAX_VALUE).addComponent(this.jiegouleixing)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addComponent(this.jLabel9).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.hetonghao, -2, 130, -2)).addGroup(layout.createSequentialGroup().addComponent(this.jLabel6).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.qianfariqi))))
                                .addComponent(this.tabbedPane).addGroup(layout.createSequentialGroup().addComponent(this.jLabel74).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.baogaoButton).addGap(18, 18, 18).addComponent(this.jLabel31).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.selectButton)).addGroup(layout.createSequentialGroup().addComponent(this.jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jianyanbaogao, -2, 58, -2).addGap(2, 2, 2).addComponent(this.updownPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.jLabel3)).addComponent(this.jScrollPane4)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.upButton).addComponent(this.downButton)).addContainerGap(159, Short.MAX_VALUE)));

        // Gives upButton and downButton the same width, that of the wider text.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.downButton, this.upButton});
        // Top to bottom: the index row, where updownPanel may grow so the row fits both stacked
        // arrows; the two header rows; tabbedPane pinned at 201 pixels; the button row; a fixed
        // 14-pixel gap; then the table, which prefers 168 and grows, beside the up and down
        // buttons.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel1).addComponent(this.jLabel3).addComponent(this.jianyanbaogao, -2, -1, -2)).addComponent(this.updownPanel, -1, -1, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel4).addComponent(this.baogaobianhao, -2, -1, -2).addComponent(this.jLabel5).addComponent(this.baogaoriqi, -2, -1, -2).addComponent(this.jLabel6).addComponent(this.qianfariqi, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel7).addComponent(this.jiegoubuwei, -2, -1, -2).addComponent(this.jLabel8).addComponent(this.jiegouleixing, -2, -1, -2).addComponent(this.jLabel9).addComponent(this.hetonghao, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.tabbedPane, -2, 201, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.jLabel74, -1, -1, Short.MAX_VALUE).addComponent(this.baogaoButton, -2, 0, Short.MAX_VALUE).addComponent(this.jLabel31, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE).addComponent(this.selectButton, -2, 0, Short.MAX_VALUE))
                        .addGap(14, 14, 14)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jScrollPane4, -1, 168, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(this.upButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.downButton).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
    }


    /**
     * Like every getter below, hands out the component itself rather than its value, so callers
     * read and write what is on screen directly; the reference is the same on every call.
     */
    public JTextField getBaogaobianhao() {
        return this.baogaobianhao;
    }


    /**
     * Returns the DatePickerField under its JTextField type; picker-specific calls need a cast.
     */
    public JTextField getBaogaoriqi() {
        return this.baogaoriqi;
    }


    public JComboBox getBianzhiren() {
        return this.bianzhiren;
    }


    public JComboBox getFuheren() {
        return this.fuheren;
    }


    public JComboBox getFuzheren() {
        return this.fuzheren;
    }


    public JTextField getGongchengdizhi() {
        return this.gongchengdizhi;
    }


    public JComboBox getGongchengmingcheng() {
        return this.gongchengmingcheng;
    }


    public JTextField getHetonghao() {
        return this.hetonghao;
    }


    /**
     * Exposes the table whose model starts as a 4 by 4 grid of nulls; replacing the model here
     * changes what the panel shows.
     */
    public JTable getjTable1() {
        return this.jTable1;
    }


    public JComboBox getJiancei_jianzhengdanwei() {
        return this.jiancei_jianzhengdanwei;
    }


    /**
     * The wrapping conclusion text area tagged jianceibaogaojielun.
     */
    public JTextArea getJianceibaogaojielun() {
        return this.jianceibaogaojielun;
    }


    /**
     * The non-wrapping text area in jScrollPane3.
     */
    public JTextArea getJianceibaogaoshuoming() {
        return this.jianceibaogaoshuoming;
    }


    public JComboBox getJianceididian() {
        return this.jianceididian;
    }


    public JComboBox getJianceihuanjing() {
        return this.jianceihuanjing;
    }


    public JComboBox getJianceiren2() {
        return this.jianceiren2;
    }


    /**
     * Returns a DatePickerField typed as JTextField.
     */
    public JTextField getJianceishijian() {
        return this.jianceishijian;
    }


    public JComboBox getJianceiwendu() {
        return this.jianceiwendu;
    }


    public JComboBox getJianceixingzhi() {
        return this.jianceixingzhi;
    }


    public JComboBox getJianceiyuanshijiluhao() {
        return this.jianceiyuanshijiluhao;
    }


    public JComboBox getJianceiyuanyin() {
        return this.jianceiyuanyin;
    }


    /**
     * Returns a DatePickerField typed as JTextField.
     */
    public JTextField getJiandingriqi() {
        return this.jiandingriqi;
    }


    public JComboBox getJiandingzhenghao() {
        return this.jiandingzhenghao;
    }


    public JComboBox getJiandudanwei() {
        return this.jiandudanwei;
    }


    public JComboBox getJianlidanwei() {
        return this.jianlidanwei;
    }


    public JComboBox getJianshedanwei() {
        return this.jianshedanwei;
    }


    /**
     * Returns the read-only field; its text changes only through setText.
     */
    public JTextField getJianyanbaogao() {
        return this.jianyanbaogao;
    }


    /**
     * Returns jianceiren1, the same object getJianceiren1 returns; the two names reach one combo
     * box.
     */
    public JComboBox getJianyanren1() {
        return this.jianceiren1;
    }


    public JComboBox getJianzhengdanwei() {
        return this.jianzhengdanwei;
    }


    public JComboBox getJianzhengren() {
        return this.jianzhengren;
    }


    public JComboBox getJiaoheren() {
        return this.jiaoheren;
    }


    public JTextField getJiegoubuwei() {
        return this.jiegoubuwei;
    }


    public JTextField getJiegouleixing() {
        return this.jiegouleixing;
    }


    public JComboBox getPizhunren() {
        return this.pizhunren;
    }


    public JComboBox getQianfaren() {
        return this.qianfaren;
    }


    /**
     * Returns a DatePickerField typed as JTextField.
     */
    public JTextField getQianfariqi() {
        return this.qianfariqi;
    }


    /**
     * The wrapping text area in jScrollPane2.
     */
    public JTextArea getQitashuoming() {
        return this.qitashuoming;
    }


    public JComboBox getJianzhengren_shanggangzhenghao() {
        return this.jianzhengren_shanggangzhenghao;
    }


    public JComboBox getShejidanwei() {
        return this.shejidanwei;
    }


    public JComboBox getShenheren() {
        return this.shenheren;
    }


    public JComboBox getShigongdanwei() {
        return this.shigongdanwei;
    }


    /**
     * Returns a DatePickerField typed as JTextField.
     */
    public JTextField getShigongriqi() {
        return this.shigongriqi;
    }


    public JComboBox getShiyanbianhao() {
        return this.shiyanbianhao;
    }


    public JComboBox getShoujiandanwei() {
        return this.shoujiandanwei;
    }


    public JComboBox getWeituobianhao() {
        return this.weituobianhao;
    }


    public JComboBox getWeituodanwei() {
        return this.weituodanwei;
    }


    public JComboBox getWeituoren() {
        return this.weituoren;
    }


    /**
     * Returns a DatePickerField typed as JTextField.
     */
    public JTextField getWeituoriqi() {
        return this.weituoriqi;
    }


    public JComboBox getYiqibianhao() {
        return this.yiqibianhao;
    }


    public JComboBox getYiqixinghao() {
        return this.yiqixinghao;
    }


    /**
     * Returns a plain JTextField, not a date picker.
     */
    public JTextField getYouxiaoqi() {
        return this.youxiaoqi;
    }


    public JComboBox getZhuguanren() {
        return this.zhuguanren;
    }


    /**
     * Returns the combo box whose laid-out width comes from the personnel tab's width link, not
     * from its 6-pixel preferred width.
     */
    public JComboBox getZhujianren() {
        return this.zhujianren;
    }


    /**
     * Only label with a getter; its text starts as the bundle value for bg.view.index.sm.
     */
    public JLabel getJLabel3() {
        return this.jLabel3;
    }

    /**
     * Icon-only button with no listener attached in this class.
     */
    public JButton getBaogaoButton() {
        return this.baogaoButton;
    }

    /**
     * Icon-only button with no listener attached in this class.
     */
    public JButton getSelectButton() {
        return this.selectButton;
    }


    /**
     * Same object as getJianyanren1 returns.
     */
    public JComboBox getJianceiren1() {
        return this.jianceiren1;
    }


    /**
     * First-tab button with no listener attached in this class.
     */
    public JButton getGongchengButton() {
        return this.gongchengButton;
    }

    /**
     * List button below upButton, width-linked to it.
     */
    public JButton getDownButton() {
        return this.downButton;
    }


    /**
     * List button above downButton, width-linked to it.
     */
    public JButton getUpButton() {
        return this.upButton;
    }


    /**
     * Returns the BoxLayout panel holding the tree arrows; anything added to it stacks below
     * treeDownButton.
     */
    public JPanel getUpDownPanel() {
        return this.updownPanel;
    }


    /**
     * Created in the constructor, so it is non-null once construction finishes; icon only, with no
     * text.
     */
    public JButton getTreeUpButton() {
        return this.treeUpButton;
    }


    /**
     * Created in the constructor below treeUpButton; icon only, with no text.
     */
    public JButton getTreeDownButton() {
        return this.treeDownButton;
    }


    /**
     * Tab indices run 0 to 5 in the order the tabs were added in initComponents.
     */
    public JTabbedPane getTabbedPane() {
        return this.tabbedPane;
    }
}
