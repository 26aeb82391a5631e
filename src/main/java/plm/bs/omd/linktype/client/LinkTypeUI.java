package plm.bs.omd.linktype.client;

import com.vci.corba.common.VCIError;
import com.vci.mw.client.InvocationUtility;
import com.vci.rmip.logon.client.LogonApplication;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.dom4j.Document;
import org.jdesktop.swingx.JXTable;

import plm.bs.omd.linktype.client.util.Tool;
import plm.bs.omd.linktype.common.LinkTypeComparator;
import plm.bs.omd.linktype.common.LinkTypeProvider;
import plm.bs.omd.linktype.common.LinkTypeWrapper;
import plm.corba.attribpool.AttribItem;
import plm.corba.btm.BtmItem;
import plm.corba.linkTypeManager.LinkType;
import plm.ddlTool.client.DDLToolClient;
import plm.grandright.client.utils.PostorderEnumeration;
import plm.vo.omd.attribpool.toOutside.ApTableForOut;
import plm.vo.omd.attribpool.ui.APClient;
import plm.vo.omd.btm.toOutside.BtmTableForOut;

/**
 * Swing panel for editing link types. The left side holds a searchable tree of types. The right
 * side shows the selected type's details, its From/To business types with multiplicity and primary
 * type, and its attribute list. Saving goes through LinkTypeStart's service and issues Oracle DDL
 * through DDLToolClient. addFlag picks the save path: true after 创建, false after 修改.
 */
public class LinkTypeUI
		extends JPanel
{
	private JButton btnConsistencyCheck;
	private JButton btnCreateView;
	private JButton addButton, modifyButton, deleteButton, checkButton,
			saveButton, cancleButton, jb1, jb2, jbutton1, jbutton2, jbutton3,
			jbutton4;
	private JPanel northPanel, eastPanel2, eastPanel3, jp1;
	private JTree ltTree;
	private JRadioButton jcb1, jcb2, jcb3, jcb4;
	private JComboBox jchb1, jchb2;
	private String select = null;
	private JScrollPane jsl;
	private JXTable jxt;
	private JTable jt1, jt2;
	private JPanel jp3, jp2;
	private JSplitPane splitPane3, splitPane;
	private JScrollPane jsp;
	private DefaultTableModel tableModel1, tableModel;
	private JTextField jtf1, jtf2, implClassText, shapeText,textField;
	private JButton sel;
	private JPanel left = new JPanel();// 创建面板容器
	private JPanel textPanel=new JPanel();
	private JLabel jl1, jl2, jl3;// 锁定属性
	private JTextArea jta;
	private String[] aa = { "111", "222" };
	private boolean addFlag;
	private JSplitPane splitPane1, splitPane1_from_toJSplitPane;
	private String nodeName = "";
	ArrayList<String> apNameList = new ArrayList<String>();
	Map<String, String> map = new HashMap<String, String>();
	private JScrollPane scrollPane = new JScrollPane();
	public static LinkTypeUI linktypeui = null;
	private List<String> btmItemsFrom = null;
	private List<String> btmItemsTo = null;
	private List<String> attributes = null;
	private String biFrom = null;
	private String biTo = null;
	private String ai = null;
	private String btwNameFrom = null;
	private String btwNameTo = null;
	private String lable = null;
	private String attName = null;
	private LinkType currentLt = null;
	Object p[][] = null;
	Object p1[][] = null;
	private static BtmItem btmArray[] = null;
	private static List<String> main_types = null;
	private JLabel jla2 = new JLabel("业务类型名");
	private JLabel jla3 = new JLabel("业务类型名");
	private JButton sel2;
	private JButton sel3;
	private JTextField fieldFrom = new JTextField(20);
	private JTextField field_to = new JTextField(20);
	JXTable JXT;
	
	// 导出导入
	private JButton btnExp;
	private JButton btnImp;

	/**
	 * Order matters. initLinkType adds scrollPane, which createPoolTree has just filled with the
	 * tree. The addListener calls and the btnExp/btnImp lines need the buttons that initLinkType
	 * creates. p and p1 are still null here, so both From/To tables start with no rows.
	 */
	public LinkTypeUI()
	{
		createPoolTree();
		initLinkType(p, p1);
		addListenerDelete();
		addListenerAdd();
		addListenerSave();
		addListenerModify();
		addListenerCancle();
		addListenerConsistencyCheck();
		checkButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				linkTreeSelection();
			}
		});
		btnExp.addActionListener(new ExpActionListener());
		btnImp.addActionListener(new ImpActionListener(this));
	}

	/**
	 * @功能说明 监听From业务类型名称
	 */
	public void queryBtmByNameListener_from() {
		fieldFrom.getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				((BtmTableForOut) JXT).initBtmTable(fieldFrom.getText());
			}
			public void insertUpdate(DocumentEvent e) {
				((BtmTableForOut) JXT).initBtmTable(fieldFrom.getText());
			}
			public void changedUpdate(DocumentEvent e) {
				((BtmTableForOut) JXT).initBtmTable(fieldFrom.getText());
			}
		});
	}

	/**
	 * @功能说明 监听to业务类型名称
	 */
	public void queryBtmByNameListener_to() {
		field_to.getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				((BtmTableForOut) JXT).initBtmTable(field_to.getText());
			}
			public void insertUpdate(DocumentEvent e) {
				((BtmTableForOut) JXT).initBtmTable(field_to.getText());
			}
			public void changedUpdate(DocumentEvent e) {
				((BtmTableForOut) JXT).initBtmTable(field_to.getText());
			}
		});
	}

	/**
	 * Drops the shared instance, so the next getInstance call builds a fresh panel.
	 */
	public static void cleanInstance()
	{
		linktypeui = null;
	}

	public static LinkTypeUI getInstance()
	{

		// Lazy creation without locking; callers are expected to be on the Swing event thread.
		if (linktypeui == null)
		{
			linktypeui = new LinkTypeUI();
			return linktypeui;
		} else
			return linktypeui;
	}

	/**
	 * @功能说明 初始化链接类型
	 * @param p
	 * @param p1
	 */
	private void initLinkType(Object p[][], Object p1[][])
	{
		// Builds the whole panel. fromAndToPanel must run before the jbutton1-4 lines, and
		// shuXingPanel before the jb1, jb2 and eastPanel2 lines, because those fields are created
		// there.
		jta = new JTextArea();
		jta.setPreferredSize(new Dimension(180, 50));
		jta.setBorder(BorderFactory.createEtchedBorder());
		setLayout(new BorderLayout(0, 0));
		northPanel = new JPanel();
		FlowLayout fl = (FlowLayout) northPanel.getLayout();
		fl.setAlignment(FlowLayout.LEFT);
		add(northPanel, BorderLayout.NORTH);
		addButton = new JButton("创建");
		modifyButton = new JButton("修改");
		deleteButton = new JButton("删除");
		checkButton = new JButton("查看");
		saveButton = new JButton("保存");
		cancleButton = new JButton("取消");
		btnConsistencyCheck = new JButton("一致性检查");
		btnConsistencyCheck.setToolTipText("检查类型与数据库中表的一致性");
		btnCreateView = new JButton("创建视图");
		btnCreateView.setToolTipText("创建链接类型查询全部To/From端业务类型的视图");
		btnExp = new JButton("导出");
		btnImp = new JButton("导入");
		northPanel.add(addButton);
		northPanel.add(modifyButton);
		northPanel.add(deleteButton);
		northPanel.add(checkButton);
		northPanel.add(saveButton);
		northPanel.add(cancleButton);
		northPanel.add(btnConsistencyCheck);
		northPanel.add(btnCreateView);
		northPanel.add(btnExp);
		northPanel.add(btnImp);
		saveButton.setEnabled(false);
		cancleButton.setEnabled(false);

		jl1 = new JLabel("名称");
		jl2 = new JLabel("标签");
		jl3 = new JLabel("描述");
		JLabel implClassLabel = new JLabel("实现类");
		JLabel shapeLabel = new JLabel("形状");
		jtf1 = new JTextField();
		jtf1.setPreferredSize(new Dimension(180, 25));
		jtf2 = new JTextField();
		jtf2.setPreferredSize(new Dimension(180, 25));
		implClassText = new JTextField();
		implClassText.setPreferredSize(new Dimension(180, 25));
		shapeText = new JTextField();
		shapeText.setPreferredSize(new Dimension(180, 25));
		jtf1.setEditable(false);
		jtf2.setEditable(false);
		jta.setEditable(false);
		jp1 = new JPanel();
		jp1.setLayout(new GridBagLayout());
		GridBagConstraints gbc4 = new GridBagConstraints();
		gbc4.insets = new Insets(5, 5, 5, 5);
		gbc4.gridx = 0;
		gbc4.gridy = 0;
		jp1.add(jl1, gbc4);
		gbc4.gridx = 1;
		jp1.add(jtf1, gbc4);
		jtf1.setEditable(false);
		gbc4.gridx = 0;
		gbc4.gridy = 1;
		jp1.add(jl2, gbc4);
		gbc4.gridx = 1;
		jp1.add(jtf2, gbc4);
		jtf2.setEditable(false);

		gbc4.gridx = 0;
		gbc4.gridy = 2;
		jp1.add(implClassLabel, gbc4);
		gbc4.gridx = 1;
		jp1.add(implClassText, gbc4);
		implClassText.setEditable(false);
		gbc4.gridx = 0;
		gbc4.gridy = 3;
		jp1.add(shapeLabel, gbc4);
		gbc4.gridx = 1;
		jp1.add(shapeText, gbc4);
		shapeText.setEditable(false);

		gbc4.gridx = 0;
		gbc4.gridy = 4;
		jp1.add(jl3, gbc4);
		gbc4.gridx = 1;
		jp1.add(jta, gbc4);
		jta.setEditable(false);
		// fromAndToPanel reassigns jl1 and jl2 to its 主类型 labels. After this the fields no longer
		// point at the 名称/标签 labels already placed in jp1.
		fromAndToPanel(p, p1); // 方法调用(此方法在同一类中)
		// 对fromAndTo面板中的按钮设置不可用
		jbutton1.setEnabled(false);
		jbutton2.setEnabled(false);
		jbutton3.setEnabled(false);
		jbutton4.setEnabled(false);

		// 创建滚动窗格，放入 面板eastPanel3
		jsp = new JScrollPane();
		jsp.setViewportView(eastPanel3);
		JScrollPane jScrollPane = new JScrollPane();
		// 为滚动窗格，放入Jpanel jp1
		jScrollPane.setViewportView(jp1);
		splitPane3 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jScrollPane,
				jsp);
		// Divider at a sixth of the screen width, e.g. 320 px on a 1920-wide screen.
		splitPane3.setDividerLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 6);
		shuXingPanel();
		jb1.setEnabled(false);
		jb2.setEnabled(false);
		jchb1.setSelectedItem(null);
		jchb2.setSelectedItem(null);
		jcb1.setSelected(false);
		jcb2.setSelected(false);
		jcb3.setSelected(false);
		jcb4.setSelected(false);
		jchb1.setEnabled(false);
		jchb2.setEnabled(false);
		jcb1.setEnabled(false);
		jcb2.setEnabled(false);
		jcb3.setEnabled(false);
		jcb4.setEnabled(false);

		// 面板eastPanel2加入滚动面板
		JScrollPane attributeJScrollPane = new JScrollPane();
		// The attribute area asks for half the screen width and a third of its height, e.g. 960 x
		// 360 on 1920 x 1080.
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		eastPanel2.setPreferredSize(new Dimension(dimension.width / 2,
				dimension.height / 3));
		attributeJScrollPane.setViewportView(eastPanel2);
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitPane3,
				attributeJScrollPane);
		splitPane.setDividerLocation(Toolkit.getDefaultToolkit()
				.getScreenSize().height / 3);
		textField=new JTextField();
		sel=new JButton("定位");
		GridBagConstraints gb=new GridBagConstraints();
		gb.gridx=0;
		gb.gridy=0;
		gb.weightx=0.7;
		gb.weighty=0.0;
			
		gb.fill=GridBagConstraints.HORIZONTAL;
		textPanel.setLayout(new GridBagLayout());
		textPanel.add(textField,gb);
		textPanel.add(sel);
		
		left.setLayout(new BorderLayout());
		left.add(textPanel, BorderLayout.NORTH);
		left.add(scrollPane, BorderLayout.CENTER);
		
		sel.addActionListener(new ActionListener(){
	
			public void actionPerformed(ActionEvent arg0) {
				String test=textField.getText().trim();
		     
				DefaultTreeModel model=(DefaultTreeModel)ltTree.getModel();
				   // reload rebuilds the view from the root, which collapses any expanded nodes
				   // before the search selects a match.
				   model.reload();
					TreeNode root=(TreeNode)model.getRoot();
					// Post-order walk; the first node whose link type name equals the text exactly
					// (case-sensitive, after trim) is selected.
					PostorderEnumeration enumeration = new PostorderEnumeration(
							root);
					while (enumeration.hasMoreElements()) {
						DefaultMutableTreeNode element = (DefaultMutableTreeNode) enumeration.nextElement();
						if (element.getUserObject() instanceof LinkTypeWrapper) {
							LinkTypeWrapper wrapper = (LinkTypeWrapper) element.getUserObject();
							if (wrapper != null && wrapper.linkType != null && wrapper.linkType.name.equals(test))
							{
								TreeNode node[] = element.getPath();
								TreePath treePath = new TreePath(node);
								ltTree.setSelectionPath(treePath);
								return;
							}
						}
					}
					// Reached only when nothing matched, so an empty query shows 请输入链接类型 unless
					// some type has an empty name.
					if (test.equals(""))
						JOptionPane.showMessageDialog(LogonApplication.frame,
								"请输入链接类型", "提示", JOptionPane.INFORMATION_MESSAGE);
					else
						JOptionPane.showMessageDialog(LogonApplication.frame,
								new StringBuilder("{ ").append(test).append(" }链接类型不存在").toString(),
								"提示", JOptionPane.INFORMATION_MESSAGE);
			}
			
		});
		// Pressing Enter in the field runs the same search as the 定位 button.
		textField.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JTextField text=(JTextField)e.getSource();	
				String test=text.getText().trim();
				
				DefaultTreeModel model=(DefaultTreeModel)ltTree.getModel();
			   model.reload();
				TreeNode root=(TreeNode)model.getRoot();
				PostorderEnumeration enumeration = new PostorderEnumeration(
						root);
				while (enumeration.hasMoreElements()) {
					DefaultMutableTreeNode element = (DefaultMutableTreeNode) enumeration.nextElement();
					if (element.getUserObject() instanceof LinkTypeWrapper) {
						LinkTypeWrapper wrapper = (LinkTypeWrapper) element.getUserObject();
						if (wrapper != null && wrapper.linkType != null && wrapper.linkType.name.equals(test))
						{
							TreeNode node[] = element.getPath();
							TreePath treePath = new TreePath(node);
							ltTree.setSelectionPath(treePath);
							return;
						}
					}
				}
				if (test.equals(""))
					JOptionPane.showMessageDialog(LogonApplication.frame,
							"请输入链接类型", "提示", JOptionPane.INFORMATION_MESSAGE);
				else
					JOptionPane.showMessageDialog(LogonApplication.frame,
							new StringBuilder("{ ").append(test).append(" }链接类型不存在").toString(),
							"提示", JOptionPane.INFORMATION_MESSAGE);			}
			
		});	
		 splitPane1=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,left, splitPane);			
		 splitPane1.setDividerLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 6);
		add(splitPane1, BorderLayout.CENTER);
	}

	/**
	 * @功能说明 监听增加按钮
	 */
	public void addListenerAdd()
	{
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				addFlag = true;
				jtf1.setText("");
				jtf2.setText("");
				implClassText.setText("");
				shapeText.setText("");
				jta.setText("");
				ArrayList<String> list5 = apNameList;
				// list5 is the same object as apNameList, so this empties apNameList in place
				// before the attribute table is rebuilt.
				apNameList.removeAll(list5);
				updateShuXing();
				// The count is taken first and row 0 removed that many times, because the row
				// count shrinks with each removal.
				int s = jt1.getRowCount();
				for (int i = 0; i < s; i++)
				{
					tableModel.removeRow(0);
				}
				int s1 = jt2.getRowCount();
				for (int j = 0; j < s1; j++)
				{
					tableModel1.removeRow(0);
				}
				jchb1.removeAllItems();
				jchb2.removeAllItems();

				// 解锁属性面板
				jchb1.setEnabled(true);
				jchb2.setEnabled(true);
				jcb1.setEnabled(true);
				jcb2.setEnabled(true);
				jcb3.setEnabled(true);
				jcb4.setEnabled(true);

				// Placeholder entry; the business types picked in the From/To dialogs are appended
				// after it.
				jchb1.addItem("请选择");
				jchb2.addItem("请选择");
				jcb1.setSelected(false);
				jcb2.setSelected(false);
				jcb3.setSelected(false);
				jcb4.setSelected(false);
				// 接下来激活增加属性和删除属性按扭

				jbutton1.setEnabled(true);
				jbutton2.setEnabled(true);
				jbutton3.setEnabled(true);
				jbutton4.setEnabled(true);
				jb1.setEnabled(true);
				jb2.setEnabled(true);
				jtf1.setEditable(true);
				jtf2.setEditable(true);
				implClassText.setEditable(true);
				shapeText.setEditable(true);
				jta.setEditable(true);
				// Edit mode: the create/modify/delete/view buttons stay disabled until save or
				// cancel resets the panel.
				addButton.setEnabled(false);
				modifyButton.setEnabled(false);
				deleteButton.setEnabled(false);
				checkButton.setEnabled(false);
				saveButton.setEnabled(true);
				cancleButton.setEnabled(true);

			}
		});
	}

	/**
	 * @功能说明 验证英文
	 * @param name
	 * @return
	 */
	public boolean isMatchesEnglish(String name)
	{
		// Accepts ASCII letters only; the empty string also matches, which is why check() rejects
		// empty input first.
		if (!name.matches("[a-zA-Z]*"))
			return false;
		else
			return true;
	}

	/**
	 * @功能说明 验证链接类型是否被使用
	 * @param name
	 * @return
	 */
	public boolean used(String name)
	{
		try
		{
			// Asks the service for an existing type with this name; a null result or an empty name
			// counts as free.
			LinkType lt = LinkTypeStart.getService().getLinkType(name);
			if (lt == null || lt.name.equals(""))
			{
				return false;
			} else
				return true;
		} catch (VCIError e)
		{
			// A service error counts as "not used", so check() does not block on it.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @功能说明 添加规则
	 * @return
	 */
	public boolean check()
	{

		// Checks run cheapest first: empty, letters only, length, then the remote name lookup,
		// then at least one From and one To type.
		if (jtf1.getText().equals(""))
		{
			JOptionPane.showMessageDialog(this, "请输入链接类型名称", "注意",
					JOptionPane.WARNING_MESSAGE);

			return false;
		}
		String name = jtf1.getText();
		// 输入的链接类型名称必须为英文字母
		if (!isMatchesEnglish(name))
		{
			JOptionPane.showMessageDialog(this,
					"链接类型名称只能为英文字母", "注意",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Length in characters; with a limit of 30, a 31-letter name is refused.
		int maxLength = LinkTypeProvider.getInstance().getLinkTypeNameMaxLength();
		if (name.length() > maxLength)
		{
			JOptionPane.showMessageDialog(this,
					"链接类型名长度不能超过" + maxLength, "链接类型名错误", 0);
			return false;

		}
		String lc_name = jtf1.getText().toLowerCase();
		if (used(lc_name))
		{
			JOptionPane.showMessageDialog(this, "该链接类型名称已经存在", "请更换",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Both the From table and the To table need at least one row.
		if (!(jt1.getRowCount() >= 1) || !(jt2.getRowCount() >= 1))
		{
			JOptionPane.showMessageDialog(this, "From端业务类型和To端类型均不能为空!",
					"提醒", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

	/***************************************************************************
	 * 
	 * 保存按钮: 新建时创建链接类型及其table, 修改时同步table的列
	 * 
	 **/

	public void addListenerSave()
	{
		saveButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent arg0)
			{
				int row = -1;
				if (addFlag == true)
				{
					if (!check())
					{
						return;
					}
					try
					{
						LinkType linkType = new LinkType();
						// The name is stored lower-cased, so the table name and the PKLT_
						// constraint below use the lower-case form.
						linkType.name = jtf1.getText().toLowerCase();
						linkType.tag = jtf2.getText();
						linkType.implClass = implClassText.getText();
						linkType.shape = shapeText.getText();
						linkType.description = jta.getText();

						// Whatever the combo shows is stored, including the 请选择 placeholder if the
						// user never picked an item.
						linkType.primitivesFrom = (String) jchb1
								.getSelectedItem();

						linkType.primitivesTo = (String) jchb2
								.getSelectedItem();

						// jcb3/jcb4 are the From side's 1/N and jcb1/jcb2 the To side's, each pair
						// in its own ButtonGroup. At most one branch matches, and relation reads
						// From:To. If a side has no choice, no relation fields are set.
						if (jcb4.isSelected() && jcb2.isSelected())
						{
							linkType.relation = "N:N";
							linkType.relationFrom = "N";
							linkType.relationTo = "N";
						}
						if (jcb4.isSelected() && jcb1.isSelected())
						{
							linkType.relation = "N:1";
							linkType.relationFrom = "N";
							linkType.relationTo = "1";
						}
						if (jcb3.isSelected() && jcb2.isSelected())
						{
							linkType.relation = "1:N";
							linkType.relationFrom = "1";
							linkType.relationTo = "N";
						}
						if (jcb3.isSelected() && jcb1.isSelected())
						{
							linkType.relation = "1:1";
							linkType.relationFrom = "1";
							linkType.relationTo = "1";
						}

						// Column 0 of each table holds the business type names, copied in row
						// order.
						row = jt1.getRowCount();
						btmItemsFrom = new ArrayList<String>();
						for (int i = 0; i < row; i++)
						{
							biFrom = new String();
							biFrom = (String) jt1.getValueAt(i, 0);
							btmItemsFrom.add(biFrom);
						}
						linkType.btmItemsFrom = btmItemsFrom
								.toArray(new String[0]);

						row = jt2.getRowCount();
						btmItemsTo = new ArrayList<String>();
						for (int i = 0; i < row; i++)
						{
							biTo = new String();
							biTo = (String) jt2.getValueAt(i, 0);
							btmItemsTo.add(biTo);
						}
						linkType.btmItemsTo = btmItemsTo.toArray(new String[0]);

						// 将JXTable里面的数据转成属性名数组
						row = jxt.getRowCount();
						attributes = new ArrayList<String>();
						for (int i = 0; i < row; i++)
						{
							ai = new String();
							ai = (String) jxt.getValueAt(i, 0);
							attributes.add(ai);
						}

						// Attribute names come from column 0 of the current jxt, which
						// updateShuXing replaces on every change.
						linkType.attributes = attributes.toArray(new String[0]);
						// On create, the current user is both creator and modifier.
						String userName = InvocationUtility.getInvocation().userName;
						linkType.creator = userName;
						linkType.modifier = userName;
						// The type is registered before its table is created. If addLinkType
						// throws, the catch skips the DDL entirely.
						LinkTypeStart.getService().addLinkType(linkType);

						if (addFlag == true)
						{
							// Two separate statements: the table, then a primary key on OID.
							String createSql = LinkTypeProvider.getInstance().getCreateLtSql(linkType);
							String tableName = LinkTypeProvider.getInstance().getLTTableName(linkType.name);
							// E.g. for name "doclink" the constraint is PKLT_doclink.
							String alterSql = "alter table "
									+ tableName
									+ " add constraint PKLT_"
									+ linkType.name + " primary key (OID)\n";
							// Each statement reports success as a boolean; both must succeed for
							// the success message.
							boolean createFlag = DDLToolClient.getService().executeUpdateOracle(createSql);
							boolean alterFlag = DDLToolClient.getService().executeUpdateOracle(alterSql);
							
							if (createFlag && alterFlag)
								JOptionPane.showMessageDialog(null,
										"创建链接类型Table成功", "创建Table成功",
										JOptionPane.INFORMATION_MESSAGE);
							else
							{
								// The type is unregistered again, and a table this save created
								// dropped, so that the name can be used once more.
								if (createFlag)
									DDLToolClient.getService().executeUpdateOracle("drop table " + tableName);
								LinkTypeStart.getService().deleteLinkType(linkType);
								JOptionPane.showMessageDialog(null,
										"创建链接类型Table失败", "创建Table失败",
										JOptionPane.INFORMATION_MESSAGE);
							}
						}
					} catch (Exception e)
					{
						e.printStackTrace();
						// The panel keeps the input and stays in edit mode.
						JOptionPane.showMessageDialog(null, "创建链接类型失败", "创建失败",
								JOptionPane.WARNING_MESSAGE);
						return;
					}
					// Runs after the table was created or its creation failed: it rebuilds the
					// tree and returns the panel to view mode.
					createPoolTree();
					jtf1.setText("");
					jtf2.setText("");
					implClassText.setText("");
					shapeText.setText("");
					jta.setText("");
					ArrayList<String> list5 = apNameList;
					apNameList.removeAll(list5);
					updateShuXing();
					int s = jt1.getRowCount();
					for (int i = 0; i < s; i++)
					{
						tableModel.removeRow(0);
					}
					int s1 = jt2.getRowCount();
					for (int j = 0; j < s1; j++)
					{
						tableModel1.removeRow(0);
					}
					jchb1.setSelectedItem(null);
					jchb2.setSelectedItem(null);
					jcb1.setSelected(false);
					jcb2.setSelected(false);
					jcb3.setSelected(false);
					jcb4.setSelected(false);
					jbutton1.setEnabled(false);
					jbutton2.setEnabled(false);
					jbutton3.setEnabled(false);
					jbutton4.setEnabled(false);
					jb1.setEnabled(false);
					jb2.setEnabled(false);
					// 锁定属性面板

					jchb1.setEnabled(false);
					jchb2.setEnabled(false);
					jcb1.setEnabled(false);
					jcb2.setEnabled(false);
					jcb3.setEnabled(false);
					jcb4.setEnabled(false);
					jtf1.setEditable(false);
					jtf2.setEditable(false);
					implClassText.setEditable(false);
					shapeText.setEditable(false);
					jta.setEditable(false);
					addButton.setEnabled(true);
					modifyButton.setEnabled(true);
					deleteButton.setEnabled(true);
					checkButton.setEnabled(true);
					saveButton.setEnabled(false);
					cancleButton.setEnabled(false);
				} else
				{
					// Modify path: the name field stays read-only, so the type keeps its name and
					// only the other fields are overwritten.
					LinkType selectedLT = getSelectedLT();
					if (selectedLT != null)
					{
						try
						{
							selectedLT.tag = jtf2.getText();
							selectedLT.implClass = implClassText.getText();
							selectedLT.shape = shapeText.getText();
							selectedLT.description = jta.getText();
							selectedLT.primitivesFrom = (String) jchb1
									.getSelectedItem();
							selectedLT.primitivesTo = (String) jchb2
									.getSelectedItem();

							// Same From:To mapping as on create. With a side unselected, the type
							// keeps its previous relation.
							if (jcb4.isSelected() && jcb2.isSelected())
							{
								selectedLT.relation = "N:N";
								selectedLT.relationFrom = "N";
								selectedLT.relationTo = "N";
							}
							if (jcb4.isSelected() && jcb1.isSelected())
							{
								selectedLT.relation = "N:1";
								selectedLT.relationFrom = "N";
								selectedLT.relationTo = "1";
							}
							if (jcb3.isSelected() && jcb2.isSelected())
							{
								selectedLT.relation = "1:N";
								selectedLT.relationFrom = "1";
								selectedLT.relationTo = "N";
							}
							if (jcb3.isSelected() && jcb1.isSelected())
							{
								selectedLT.relation = "1:1";
								selectedLT.relationFrom = "1";
								selectedLT.relationTo = "1";
							}

							row = jt1.getRowCount();
							btmItemsFrom = new ArrayList<String>();
							for (int i = 0; i < row; i++)
							{
								biFrom = new String();
								biFrom = (String) jt1.getValueAt(i, 0);

								btmItemsFrom.add(biFrom);
							}
							selectedLT.btmItemsFrom = btmItemsFrom
									.toArray(new String[0]);
							row = jt2.getRowCount();
							btmItemsTo = new ArrayList<String>();
							for (int i = 0; i < row; i++)
							{
								biTo = new String();
								biTo = (String) jt2.getValueAt(i, 0);

								btmItemsTo.add(biTo);
							}
							selectedLT.btmItemsTo = btmItemsTo
									.toArray(new String[0]);
							/******************************************************************************
							 * 用于获取jxtable里面的数据
							 */
							row = jxt.getRowCount();
							attributes = new ArrayList<String>();
							for (int i = 0; i < row; i++)
							{
								ai = new String();
								ai = (String) jxt.getValueAt(i, 0);

								attributes.add(ai);
							}

							selectedLT.attributes = attributes
									.toArray(new String[0]);
							// Names present in currentLt, captured when 修改 loaded the type, but no
							// longer in the edited list.
							ArrayList<String> removeAbList = getRemovedApList(currentLt,
									selectedLT);
							// Columns are not dropped once the table holds rows. The removed names
							// are put back so the stored attribute list still matches the table.
							if (removeAbList.size() > 0
									&& hasInstance(selectedLT.name))
							{
								JOptionPane
										.showMessageDialog(
												LinkTypeUI.getInstance(),
												"类型已有实例, 不进行移除操作",
												"不能移除属性",
												JOptionPane.INFORMATION_MESSAGE);
								for (int i = 0; i < removeAbList.size(); i++)
								{
									String abName = removeAbList.get(i);
									attributes.add(abName);
								}
							}

							selectedLT.attributes = attributes
									.toArray(new String[0]);
							selectedLT.modifier = InvocationUtility
									.getInvocation().userName;

							// 获得新添加的属性名称
							ArrayList<String> addedAbList = getAddedApList(
									currentLt, selectedLT);

							// New columns are added in one ALTER: "alter table T add(" followed by
							// one fragment per added attribute.
							if (addedAbList != null && addedAbList.size() != 0)
							{
								String tableName = LinkTypeProvider.getInstance().getLTTableName(
										selectedLT.name);
								String sql = "alter table " + tableName
										+ " add(";

								// Each attribute item is looked up by name in the attribute pool
								// to build its column fragment.
								for (int i = 0; i < addedAbList.size(); i++)
								{
									String abName = addedAbList.get(i);
									AttribItem abItem = null;

									abItem = APClient.getService()
											.getAttribItemByName(abName);
									String abSql = Tool.getInstance()
											.getAbSql(abItem);
									sql += abSql;
								}
								// Everything from the last comma on is cut before closing the
								// list, so each getAbSql fragment must end with a comma.
								sql = sql.substring(0, sql.lastIndexOf(","));
								sql += ")";
								boolean flag = DDLToolClient.getService().executeUpdateOracle(sql);
								// On failure this returns before modifyLinkType and before the
								// panel reset, leaving the panel in edit mode.
								if (!flag)
								{
									JOptionPane.showMessageDialog(null,
											"增加链接类型Table列失败", "修改Table失败",
											JOptionPane.INFORMATION_MESSAGE);
									return;
								} else
								{
									JOptionPane.showMessageDialog(null,
											"增加链接类型Table列成功", "修改Table成功",
											JOptionPane.INFORMATION_MESSAGE);

									// Reached only after the statement has run successfully, with
									// a trailing semicolon appended.
									DDLToolClient.getService().alterTableDDLOracle(sql + ";");
								}

							}

							// Drop runs only when the table has no rows, the complement of the
							// restore branch above.
							if (removeAbList.size() > 0
									&& !hasInstance(selectedLT.name))
							{
								String tableName = LinkTypeProvider.getInstance().getLTTableName(
										selectedLT.name);
								// E.g. removed [a, b] gives "alter table T drop(a,b)".
								String dropSql = "alter table " + tableName
										+ " drop(";
								for (int i = 0; i < removeAbList.size(); i++)
								{
									dropSql = dropSql + removeAbList.get(i);
									if (i < removeAbList.size() - 1)
										dropSql = dropSql + ",";
								}
								dropSql = dropSql + ")";

								boolean dropFlag = DDLToolClient.getService().executeUpdateOracle(dropSql);

								if (!dropFlag)
								{
									JOptionPane.showMessageDialog(
											LinkTypeUI.getInstance(),
											"移除链接类型Table列失败", "修改Table失败",
											JOptionPane.INFORMATION_MESSAGE);
									// Like the add failure, this returns before modifyLinkType and
									// leaves edit mode on.
									return;
								} else
								{
									JOptionPane.showMessageDialog(
											LinkTypeUI.getInstance(),
											"移除链接类型Table列成功", "修改Table成功",
											JOptionPane.INFORMATION_MESSAGE);

									DDLToolClient.getService().alterTableDDLOracle(dropSql + ";");
								}
							}

							// The stored type is updated only after the column changes above
							// succeeded or were not needed.
							LinkTypeStart.getService().modifyLinkType(selectedLT);
						} catch (Exception e1)
						{
							e1.printStackTrace();
							// As on the failures above, the panel stays in edit mode.
							JOptionPane.showMessageDialog(null, "修改链接类型失败", "修改失败",
									JOptionPane.WARNING_MESSAGE);
							return;
						}
						createPoolTree();
						jtf1.setText("");
						jtf2.setText("");
						implClassText.setText("");
						shapeText.setText("");
						jta.setText("");
						ArrayList<String> list5 = apNameList;
						apNameList.removeAll(list5);
						updateShuXing();
						int s = jt1.getRowCount();
						for (int i = 0; i < s; i++)
						{
							tableModel.removeRow(0);
						}
						int s1 = jt2.getRowCount();
						for (int j = 0; j < s1; j++)
						{
							tableModel1.removeRow(0);
						}
						jchb1.setSelectedItem(null);
						jchb2.setSelectedItem(null);
						jcb1.setSelected(false);
						jcb2.setSelected(false);
						jcb3.setSelected(false);
						jcb4.setSelected(false);
						jbutton1.setEnabled(false);
						jbutton2.setEnabled(false);
						jbutton3.setEnabled(false);
						jbutton4.setEnabled(false);
						jb1.setEnabled(false);
						jb2.setEnabled(false);
						jtf1.setEditable(false);
						jtf2.setEditable(false);
						implClassText.setEditable(false);
						shapeText.setEditable(false);
						jta.setEditable(false);
						jchb1.setEnabled(false);
						jchb2.setEnabled(false);
						jcb1.setEnabled(false);
						jcb2.setEnabled(false);
						jcb3.setEnabled(false);
						jcb4.setEnabled(false);
						addButton.setEnabled(true);
						modifyButton.setEnabled(true);
						deleteButton.setEnabled(true);
						checkButton.setEnabled(true);
						saveButton.setEnabled(false);
						cancleButton.setEnabled(false);
					} else
					{
						// Without a tree selection the warning shows and the panel stays in edit
						// mode.
						JOptionPane.showMessageDialog(getThis(),
								"请选择链接类型", "请选择链接类型",
								JOptionPane.WARNING_MESSAGE);
					}
				}
			}
		});
	}

	/***************************************************************************
	 * 
	 * 
	 * 
	 * 修改判断点击按钮
	 * 
	 */
	public void addListenerModify()
	{
		modifyButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{

				// The table and combo clearing below is repeated by linkTreeSelection, which also
				// drops the placeholder items and refills them from the selected type.
				addFlag = false;
				ArrayList<String> list5 = apNameList;
				apNameList.removeAll(list5);
				updateShuXing();
				int s = jt1.getRowCount();
				for (int i = 0; i < s; i++)
				{
					tableModel.removeRow(0);
				}
				int s1 = jt2.getRowCount();
				for (int j = 0; j < s1; j++)
				{
					tableModel1.removeRow(0);
				}
				jchb1.removeAllItems();
				jchb2.removeAllItems();
				jchb1.addItem("请选择");
				jchb2.addItem("请选择");
				jbutton1.setEnabled(true);
				jbutton2.setEnabled(true);
				jbutton3.setEnabled(true);
				jbutton4.setEnabled(true);
				jb1.setEnabled(true);
				jb2.setEnabled(true);
				// jtf1 is left read-only, so the name cannot change during a modify.
				jtf2.setEditable(true);
				jta.setEditable(true);
				// 解锁属性面板
				jchb1.setEnabled(true);
				jchb2.setEnabled(true);
				jcb1.setEnabled(true);
				jcb2.setEnabled(true);
				jcb3.setEnabled(true);
				jcb4.setEnabled(true);
				addButton.setEnabled(false);
				modifyButton.setEnabled(false);
				deleteButton.setEnabled(false);
				checkButton.setEnabled(false);
				saveButton.setEnabled(true);
				cancleButton.setEnabled(true);
				implClassText.setEditable(true);
				shapeText.setEditable(true);
				// Loads the selected type and records it as currentLt, the baseline that save
				// compares against.
				linkTreeSelection();

			}
		});
	}

	/***************************************************************************
	 * 
	 * 
	 * 删除按钮,将链接类型,对应的表同时删除
	 */

	public void addListenerDelete()
	{
		deleteButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					LinkType selectedLT = getSelectedLT();
					if (selectedLT == null)
					{
						JOptionPane.showMessageDialog(getThis(),
								"请选择链接类型", "请选择链接类型",
								JOptionPane.WARNING_MESSAGE);
						return;
					}
					
					// Index 0 ("Yes") equals OK_OPTION. "No" is the default button, and closing
					// the dialog returns -1, so both cancel the delete.
					Object[] options = {"Yes","No"};
					int n = JOptionPane.showOptionDialog(LinkTypeUI.getInstance(),"确认是否删除链接类型\"" + selectedLT.name + "\"","链接类型删除",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[1]);
					if (n != JOptionPane.OK_OPTION)
						return;
					
					// 判断该链接类型有没有实例
					if (hasInstance(selectedLT.name))
					{
						JOptionPane.showMessageDialog(null,
								"该类型已有实例，禁止删除", "禁止删除",
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					try
					{
						// The table is dropped first. If the drop fails, the method returns and
						// the type stays registered.
						String tableName = LinkTypeProvider.getInstance().getLTTableName(selectedLT.name);
						String sql = "drop table " + tableName;
						boolean flag = DDLToolClient.getService().executeUpdateOracle(sql);
						
						if (!flag)
						{
							JOptionPane.showMessageDialog(null, "删除table失败",
									"删除table失败", JOptionPane.WARNING_MESSAGE);
							return;
						} else
							JOptionPane.showMessageDialog(null, "删除table成功",
									"删除table成功", JOptionPane.WARNING_MESSAGE);

						// Reached only after the table drop reported success.
						LinkTypeStart.getService().deleteLinkType(selectedLT);
					} catch (VCIError e1)
					{
						e1.printStackTrace();
						// The type stays registered, so its table, empty as checked above, is
						// created again.
						DDLToolClient.getService().executeUpdateOracle(
								LinkTypeProvider.getInstance().getCreateLtSql(selectedLT));
						DDLToolClient.getService().executeUpdateOracle("alter table "
								+ LinkTypeProvider.getInstance().getLTTableName(selectedLT.name)
								+ " add constraint PKLT_" + selectedLT.name + " primary key (OID)\n");
						JOptionPane.showMessageDialog(null, "删除链接类型失败", "删除失败",
								JOptionPane.WARNING_MESSAGE);
					}
				} catch (Exception e1)
				{
					e1.printStackTrace();
				}
				// Runs after deletion, a caught error, or the instance check's return is skipped.
				// The two early returns above skip this reset.
				createPoolTree();
				scrollPane.updateUI();
				jtf1.setText("");
				jtf2.setText("");
				implClassText.setText("");
				shapeText.setText("");
				jta.setText("");
				ArrayList<String> list5 = apNameList;
				apNameList.removeAll(list5);
				updateShuXing();
				int s = jt1.getRowCount();
				for (int i = 0; i < s; i++)
				{
					tableModel.removeRow(0);
				}
				int s1 = jt2.getRowCount();
				for (int j = 0; j < s1; j++)
				{
					tableModel1.removeRow(0);
				}
				jchb1.removeAllItems();
				jchb2.removeAllItems();
				jbutton1.setEnabled(false);
				jbutton2.setEnabled(false);
				jbutton3.setEnabled(false);
				jbutton4.setEnabled(false);
				jb1.setEnabled(false);
				jb2.setEnabled(false);
				jtf1.setEditable(false);
				jtf2.setEditable(false);
				implClassText.setEditable(false);
				shapeText.setEditable(false);
				jta.setEditable(false);
				jchb1.setSelectedItem(null);
				jchb2.setSelectedItem(null);
				jcb1.setSelected(false);
				jcb2.setSelected(false);
				jcb3.setSelected(false);
				jcb4.setSelected(false);
				jcb1.setEnabled(false);
				jcb2.setEnabled(false);
				jcb3.setEnabled(false);
				jcb4.setEnabled(false);
				addButton.setEnabled(true);
				modifyButton.setEnabled(true);
				deleteButton.setEnabled(true);
				checkButton.setEnabled(true);
				saveButton.setEnabled(false);
				cancleButton.setEnabled(false);
			}
		});
	}

	/***************************************************************************
	 * 
	 * 
	 * 
	 * 点击取消按钮
	 */

	public void addListenerCancle()
	{
		cancleButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Only 是 resets the panel; any other answer leaves it as it is.
				if (JOptionPane.showConfirmDialog(null, "您确认取消吗？") != JOptionPane.YES_OPTION)
					return;

					createPoolTree();
					jtf1.setText("");
					jtf2.setText("");
					implClassText.setText("");
					shapeText.setText("");
					jta.setText("");
					ArrayList<String> list5 = apNameList;
					apNameList.removeAll(list5);
					updateShuXing();
					int s = jt1.getRowCount();
					for (int i = 0; i < s; i++)
					{
						tableModel.removeRow(0);
					}
					int s1 = jt2.getRowCount();
					for (int j = 0; j < s1; j++)
					{
						tableModel1.removeRow(0);
					}
					jchb1.setSelectedItem(null);
					jchb2.setSelectedItem(null);
					jcb1.setSelected(false);
					jcb2.setSelected(false);
					jcb3.setSelected(false);
					jcb4.setSelected(false);
					jbutton1.setEnabled(false);
					jbutton2.setEnabled(false);
					jbutton3.setEnabled(false);
					jbutton4.setEnabled(false);
					jb1.setEnabled(false);
					jb2.setEnabled(false);
					jtf1.setEditable(false);
					jtf2.setEditable(false);
					implClassText.setEditable(false);
					shapeText.setEditable(false);
					jta.setEditable(false);
					// 锁定属性面板
					jchb1.setEnabled(false);
					jchb2.setEnabled(false);
					jcb1.setEnabled(false);
					jcb2.setEnabled(false);
					jcb3.setEnabled(false);
					jcb4.setEnabled(false);
					addButton.setEnabled(true);// 创建
					modifyButton.setEnabled(true);// 修改
					deleteButton.setEnabled(true);// 删除
					checkButton.setEnabled(true);// 查看
					saveButton.setEnabled(false);// 保存
					cancleButton.setEnabled(false);// 取消

			}
		});
	}
	
	/**
	 * 
	 * 功能说明：链接类型一致性检查
	 *
	 */
	private void addListenerConsistencyCheck()
	{
		btnConsistencyCheck.addActionListener(new ConsistencyCheckListenerForLink());
		// Asks the service to create the view; the outcome is shown as a message, and a VCIError
		// is only printed.
		btnCreateView.addActionListener(new ActionListener()		//创建视图
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					boolean f = LinkTypeStart.getService().createView();
					if(f)
					{
						JOptionPane.showMessageDialog(LinkTypeUI.getInstance(), "创建视图成功", "消息框",JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					else
					{
						JOptionPane.showMessageDialog(LinkTypeUI.getInstance(), "创建视图失败", "消息框",JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}
				catch(VCIError ex)
				{
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * 
	 * @功能说明: 在Linktypeui 增加属性面板	
	 */
	public JPanel shuXingPanel()
	{
		// Builds the attribute area: a table over apNameList with 增加 and 移除 buttons on its right.
		jb1 = new JButton("增加");
		jb2 = new JButton("移除");
		eastPanel2 = new JPanel();
		eastPanel2.setLayout(new BorderLayout());
		jp2 = new JPanel();
		jp2.setBorder(new EmptyBorder(5, 5, 5, 5));
		jp2.setAutoscrolls(true);
		jp2.setLayout(new BorderLayout(5, 10));

		// 以下为滚动面板右边的相关按钮
		jp3 = new JPanel();
		jp3.setLayout(new GridBagLayout());
		GridBagConstraints gbc3 = new GridBagConstraints();
		gbc3.insets = new Insets(5, 5, 5, 5);
		gbc3.gridx = 0;
		gbc3.gridy = 0;
		jp3.add(jb1, gbc3);
		gbc3.gridy = 1;
		jp3.add(jb2, gbc3);

		// 将JXTable放入到JscrollPanel中

		jxt = new ApTableForOut(apNameList);
		jsl = new JScrollPane();
		jsl.setViewportView(jxt);

		eastPanel2.add(jsl, BorderLayout.CENTER);
		eastPanel2.add(jp3, BorderLayout.EAST);

		jb1.addActionListener(new ActionListener()
		{
			// @功能说明 对JXTable能够进行操作的按钮, 增加字段的按钮
			public void actionPerformed(ActionEvent arg0)
			{
				LinkList dialog = new LinkList(apNameList);
				dialog.setVisible(true);
				// A null list means the dialog was closed without choosing; otherwise the picks
				// are appended to apNameList in order.
				if (dialog.getSelectedApNameList() == null)
				{
					return;
				}
				int i = 0;
				String addName = null;
				for (; i < dialog.getSelectedApNameList().size(); i++)
				{
					addName = (String) dialog.getSelectedApNameList().get(i);
					apNameList.add(addName);
				}
				updateShuXing();
			}
		});
		jb2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Removal is by value, so only the first occurrence of that name leaves
				// apNameList.
				int selectRow = jxt.getSelectedRow();
				if (selectRow < 0)
				{
					JOptionPane.showMessageDialog(null, "请选择要删除的属性",
							"没有选择属性", JOptionPane.WARNING_MESSAGE);
					return;
				}
				String selectFName = (String) jxt.getValueAt(selectRow, 0);
				apNameList.remove(selectFName);
				updateShuXing();
			}
		});

		return eastPanel2;
	}

	/**
	 * @功能说明 更新属性列表
	 */
	public void updateShuXing()
	{
		// A new table replaces the old one each time. jxt always points at the visible one, and
		// the save handler reads from it.
		jxt = new ApTableForOut(apNameList);
		jsl.setViewportView(jxt);
	}

	/***************************************************************************
	 * 
	 * 
	 * 
	 * 主类型面板
	 */
	public JPanel fromAndToPanel(Object p[][], Object p1[][])
	{
		// Builds the From and To columns. Each has a one-column table of business type names,
		// add/remove buttons, multiplicity radios and a primary-type combo kept in step with the
		// table.
		eastPanel3 = new JPanel();
		eastPanel3.setLayout(new BorderLayout());
		jt1 = new JTable();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = new Dimension(screenSize.width / 4,
				screenSize.height / 6);
		jt1.setPreferredScrollableViewportSize(size);
		tableModel = new DefaultTableModel();
		String tableHeads[] = { "From端类型" };
		tableModel.setColumnCount(tableHeads.length);
		tableModel.setColumnIdentifiers(tableHeads);
		tableModel.setDataVector(p, tableHeads);
		jt1.setModel(tableModel);
		JScrollPane sp = new JScrollPane();
		sp.setViewportView(jt1);
		JPanel jpt2 = new JPanel();
		jpt2.setLayout(new GridBagLayout());
		GridBagConstraints gb1 = new GridBagConstraints();
		jbutton1 = new JButton("添加");
		jbutton1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Assigns the shared JXT field, which the 查询 button here and the
				// queryBtmByNameListener_* listeners cast to BtmTableForOut. The names already in
				// the From table are passed in.
				JXT = new BtmTableForOut(getBtsInTable(jt1), "");
				JDialog jdialog = new JDialog();
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				jdialog.setSize(screenSize.width / 2, screenSize.height / 2);
				jdialog.setModal(true);
				jdialog.setLocationRelativeTo(null);
				jdialog.setLayout(new BorderLayout(5, 5));
				JScrollPane jslp = new JScrollPane();
				jslp.setViewportView(JXT);
				JPanel jPanel = new JPanel();
				sel2 = new JButton("查询");
				jPanel.add(jla2);
				jPanel.add(fieldFrom);
				jPanel.add(sel2);
				sel2.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						((BtmTableForOut) JXT).initBtmTable(fieldFrom
								.getText());
					}
				});
				jdialog.add(jPanel, BorderLayout.NORTH);
				jdialog.add(jslp, BorderLayout.CENTER);
				JButton jbOK = new JButton("确定");
				jbOK.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						for (int i = 0; i < JXT.getRowCount(); i++)
						{
							// Column 0 holds a JCheckBox and column 1 the business type name.
							// Checked rows are appended to the table and to the primary-type
							// combo.
							if (((JCheckBox) JXT.getValueAt(i, 0)).isSelected())
							{
								int row = jt1.getRowCount();

								select = (String) JXT.getValueAt(i, 1);
								tableModel.insertRow(row, new String[] { select });
								jchb1.addItem(select);

							}
						}
						jdialog.dispose();
					}
				});
				JButton jbcancle = new JButton("返回");
				jbcancle.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						jdialog.dispose();
					}
				});
				JPanel jpane1 = new JPanel();
				jpane1.add(jbOK);
				jpane1.add(jbcancle);
				jdialog.add(jpane1, BorderLayout.SOUTH);
				// The dialog is modal, so setVisible blocks here until 确定 or 返回 disposes it.
				jdialog.setVisible(true);
				jdialog.pack();
				// pack makes the closed dialog displayable again; its window is released here.
				jdialog.dispose();
			}
		});
		jbutton2 = new JButton("删除");
		jbutton2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int row = jt1.getSelectedRow();
				if (row < 0)
				{
					JOptionPane.showMessageDialog(null, "请选择要移除的业务类型!", "提醒",
							JOptionPane.WARNING_MESSAGE);
					return;
				} else
				{
					String select = (String) jt1.getValueAt(row, 0);

					tableModel.removeRow(row);
					// Keeps the combo in step with the table by removing the same name.
					jchb1.removeItem(select);
				}
			}
		});

		// 为From panel中的添加,删除按扭进行定位和布局
		gb1.gridx = 0;
		gb1.gridy = 0;
		jpt2.add(jbutton1, gb1);
		gb1.gridy = 1;

		jpt2.add(jbutton2, gb1);

		JPanel jpa1 = new JPanel();
		jpa1.setLayout(new BorderLayout());
		jpa1.add(sp, BorderLayout.CENTER);

		jpa1.add(jpt2, BorderLayout.EAST);
		jt2 = new JTable();
		jt2.setPreferredScrollableViewportSize(size);
		tableModel1 = new DefaultTableModel();

		String tableHeads1[] = { "To端类型" };
		tableModel1.setDataVector(p1, tableHeads1);
		tableModel1.setColumnCount(tableHeads1.length);
		tableModel1.setColumnIdentifiers(tableHeads1);
		jt2.setModel(tableModel1);
		JScrollPane sp1 = new JScrollPane();
		sp1.setViewportView(jt2);
		JPanel jpt4 = new JPanel();
		jpt4.setLayout(new GridBagLayout());
		GridBagConstraints gb2 = new GridBagConstraints();
		jbutton3 = new JButton("添加");
		jbutton3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{

				 // A local table for the To dialog; the JXT field is left untouched here.
				 JXTable JXT = new BtmTableForOut(getBtsInTable(jt2), "");
				
				JDialog jdialog = new JDialog();
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				jdialog.setSize(screenSize.width / 2, screenSize.height / 2);
				jdialog.setModal(true);
				jdialog.setLocationRelativeTo(null);
				jdialog.setLayout(new BorderLayout(5, 5));
				JScrollPane jslp = new JScrollPane();
				jslp.setViewportView(JXT);
				JPanel jPanel = new JPanel();
				sel3 = new JButton("查询");
				jPanel.add(jla3);
				jPanel.add(field_to);
				jPanel.add(sel3);
				sel3.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						((BtmTableForOut) JXT).initBtmTable(field_to.getText());
					}
				});
				jdialog.add(jPanel, BorderLayout.NORTH);
				jdialog.add(jslp, BorderLayout.CENTER);
				JButton jbOK = new JButton("确定");
				jbOK.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						for (int i = 0; i < JXT.getRowCount(); i++)
						{
							if (((JCheckBox) JXT.getValueAt(i, 0)).isSelected())
							{
								int row = jt2.getRowCount();

								select = (String) JXT.getValueAt(i, 1);
								tableModel1.insertRow(row, new String[] { select });
								jchb2.addItem(select);
							}
						}
						jdialog.dispose();

					}
				});
				JButton jbcancle = new JButton("返回");
				jbcancle.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						jdialog.dispose();
					}
				});
				JPanel jpane1 = new JPanel();
				jpane1.add(jbOK);
				jpane1.add(jbcancle);
				jdialog.add(jpane1, BorderLayout.SOUTH);
				jdialog.setVisible(true);
				jdialog.pack();
				// pack makes the closed dialog displayable again; its window is released here.
				jdialog.dispose();

			}
		});
		jbutton4 = new JButton("删除");
		jbutton4.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int row = jt2.getSelectedRow();
				if (row < 0)
				{
					JOptionPane.showMessageDialog(null, "请选择要移除的业务类型!", "提醒",
							JOptionPane.WARNING_MESSAGE);
					return;
				} else
				{
					String select = (String) jt2.getValueAt(row, 0);
					tableModel1.removeRow(row);
					jchb2.removeItem(select);
				}
			}
		});

		gb2.gridx = 0;
		gb2.gridy = 0;
		jpt4.add(jbutton3, gb2);
		gb2.gridy = 1;
		jpt4.add(jbutton4, gb2);

		JPanel jpa2 = new JPanel();
		jpa2.setLayout(new BorderLayout());
		jpa2.add(sp1, BorderLayout.CENTER);
		jpa2.add(jpt4, BorderLayout.EAST);

		// 进行 from端 业务类型和 to端 业务类型
		JXTable jxtab = new JXTable();
		List<String> list = new ArrayList<String>();
		int t = jxtab.getRowCount();
		for (int i = 0; i < t; i++)
		{
			list.add((String) jxtab.getValueAt(i, 0));
		}
		// group1 holds jcb1/jcb2 (To side 1/N), group2 holds jcb3/jcb4 (From side 1/N); each group
		// allows one choice.
		ButtonGroup group1 = new ButtonGroup();
		ButtonGroup group2 = new ButtonGroup();
		jcb1 = new JRadioButton("1");
		jcb2 = new JRadioButton("N");
		jcb3 = new JRadioButton("1");
		jcb4 = new JRadioButton("N");
		group1.add(jcb1);
		group1.add(jcb2);
		group2.add(jcb3);
		group2.add(jcb4);

		// from的单选按钮

		JPanel jpa8 = new JPanel();
		jpa8.setLayout(new BorderLayout());
		jpa8.add(jcb4, BorderLayout.CENTER);
		jpa8.add(jcb3, BorderLayout.EAST);
		// to的单选按钮

		JPanel jpa9 = new JPanel();
		jpa9.setLayout(new BorderLayout());
		jpa9.add(jcb2, BorderLayout.CENTER);
		jpa9.add(jcb1, BorderLayout.EAST);
		// 为jcomboBox创建标签

		jl1 = new JLabel("主类型");
		jl2 = new JLabel("主类型");

		jchb1 = new JComboBox();
		jchb2 = new JComboBox();

		// 为下拉列表加上尺寸
		jchb1.setPreferredSize(new Dimension(180, 25));
		jchb2.setPreferredSize(new Dimension(180, 25));

		// 设置主类型下拉框面板

		JPanel jpa3 = new JPanel();
		jpa3.setLayout(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		jpa3.add(jpa1, g);
		g.gridy = 1; // from的1对多 和 多对多 的切换
		jpa3.add(jpa8, g);
		g.gridy = 2; // From中的 主类型
		JPanel jpa6 = new JPanel();
		jpa6.setLayout(new BorderLayout());
		jpa6.add(jl1, BorderLayout.CENTER);
		jpa6.add(jchb1, BorderLayout.EAST);
		jpa3.add(jpa6, g);

		JPanel jpa4 = new JPanel();
		jpa4.setLayout(new GridBagLayout());
		GridBagConstraints g1 = new GridBagConstraints();
		g1.gridx = 0;
		g1.gridy = 0;
		jpa4.add(jpa2, g1);
		g1.gridy = 1; // to的1对多 和 多对多 的切换
		jpa4.add(jpa9, g1);
		g1.gridy = 2;
		JPanel jpa7 = new JPanel();
		jpa7.setLayout(new BorderLayout());
		jpa7.add(jl2, BorderLayout.CENTER);
		jpa7.add(jchb2, BorderLayout.EAST);
		jpa4.add(jpa7, g1);
		eastPanel3.setVisible(true);

		// 面板eastPanel3上添加两个滚动面板
		JScrollPane scrollPane_from = new JScrollPane();
		scrollPane_from.setViewportView(jpa3);
		JScrollPane scrollPane_to = new JScrollPane();
		scrollPane_to.setViewportView(jpa4);
		splitPane1_from_toJSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane_from, scrollPane_to);
		splitPane1_from_toJSplitPane.setDividerLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2);
		eastPanel3.add(scrollPane_from, BorderLayout.CENTER);
		eastPanel3.add(scrollPane_to, BorderLayout.EAST);

		return eastPanel3;
	}

	/**
	 * @功能说明 关联树形列表,注意树形列表的结构,每个节点;
	 */
	public void linkTreeSelection()
	{

		
		try
		{
			// Clears both tables and combos first, so repeated clicks do not pile up rows.
			int d = jt1.getRowCount();
			if (d > 0)
			{
				for (int d1 = 0; d1 < d; d1++)
				{
					tableModel.removeRow(0);
				}
			}
			int d2 = jt2.getRowCount();
			if (d2 > 0)
			{
				for (int d3 = 0; d3 < d2; d3++)
				{
					tableModel1.removeRow(0);
				}
			}
			jchb1.removeAllItems();
			jchb2.removeAllItems();
			Document doc = null;
			LinkType selectedLT = getSelectedLT();
			if (selectedLT != null)
			{
				// The baseline is the type as stored, not the tree's object that save edits.
				currentLt = LinkTypeStart.getService().getLinkType(selectedLT.name);
				jtf1.setText(selectedLT.name);
				jtf2.setText(selectedLT.tag);
				implClassText.setText(selectedLT.implClass);
				shapeText.setText(selectedLT.shape);
				jta.setText(selectedLT.description);

				String relation = selectedLT.relation;
				// Reverse of the save mapping. Selecting one button of a group clears its partner,
				// but an unknown relation leaves the previous choice in place.
				if (relation.equals("1:1"))
				{
					jcb3.setSelected(true);
					jcb1.setSelected(true);
				}
				if (relation.equals("1:N"))
				{
					jcb3.setSelected(true);
					jcb2.setSelected(true);
				}
				if (relation.equals("N:1"))
				{
					jcb1.setSelected(true);
					jcb4.setSelected(true);
				}
				if (relation.equals("N:N"))
				{
					jcb4.setSelected(true);
					jcb2.setSelected(true);
				}
				String[] biFroms = selectedLT.btmItemsFrom;
				for (int i = 0; i < biFroms.length; i++)
				{
					tableModel.insertRow(i, new String[] { biFroms[i] });
					jchb1.addItem(biFroms[i]);
				}
				String[] biTos = selectedLT.btmItemsTo;
				for (int i = 0; i < biTos.length; i++)
				{
					tableModel1.insertRow(i, new String[] { biTos[i] });
					jchb2.addItem(biTos[i]);
				}
				String primitivesFrom = selectedLT.primitivesFrom;
				String primitivesTo = selectedLT.primitivesTo;
				// A value not among the combo's items is ignored by a non-editable JComboBox, so
				// the previous selection stays.
				jchb1.setSelectedItem(primitivesFrom);
				jchb2.setSelectedItem(primitivesTo);
				String[] aiAttributes = selectedLT.attributes;
				// apNameList is replaced rather than cleared. The 增加/移除 handlers read the field at
				// click time, so they use this new list.
				apNameList = new ArrayList<String>();
				for (int i = 0; i < aiAttributes.length; i++)
				{
					apNameList.add(aiAttributes[i]);
				}
				jxt = new ApTableForOut(apNameList);
				jsl.setViewportView(jxt);
				jsl.updateUI();
			
				        
				return;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Rebuilds the tree from the service each call. The old JTree and its selection are discarded,
	 * and a fresh click listener is attached.
	 */
	public void createPoolTree()
	{
		DefaultMutableTreeNode node1 = new DefaultMutableTreeNode("链接类型列表");
		try
		{
			LinkType[] lts = LinkTypeStart.getService().getLinkTypes();
			List<LinkType> ltList = Arrays.asList(lts);
			// Arrays.asList is backed by lts, so sorting it also orders the array the loop below
			// reads.
			Collections.sort(ltList, new LinkTypeComparator());
			if (lts != null)//树形结构的节点
			{
				for (LinkType lt : lts)
				{
					node1.add(new DefaultMutableTreeNode(new LinkTypeWrapper(
							lt)));
				}
			}
		} catch (VCIError e)
		{
			e.printStackTrace();
		}
		ltTree = new JTree(node1);

		ltTree.setCellRenderer(new LTTreeCellRenderer());

		scrollPane.setViewportView(ltTree);
		// Any click on the tree leaves edit mode and shows the selected type read-only; clicking
		// the root only clears the fields.
		ltTree.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent mouseevent)
			{
				jbutton1.setEnabled(false);
				jbutton2.setEnabled(false);
				jbutton3.setEnabled(false);
				jbutton4.setEnabled(false);
				jb1.setEnabled(false);
				jb2.setEnabled(false);
				jtf1.setEditable(false);
				jtf2.setEditable(false);
				implClassText.setEditable(false);
				shapeText.setEditable(false);
				jta.setEditable(false);
				jchb1.setEnabled(false);
				jchb2.setEnabled(false);
				jcb1.setEnabled(false);
				jcb2.setEnabled(false);
				jcb3.setEnabled(false);
				jcb4.setEnabled(false);

				addButton.setEnabled(true);
				modifyButton.setEnabled(true);
				deleteButton.setEnabled(true);
				checkButton.setEnabled(true);
				saveButton.setEnabled(false);
				cancleButton.setEnabled(false);
				linkTreeSelection();

			}
		});
	}
	
	/**
	 * 判断链接类型是否已经有实例
	 * 
	 * @param ltName,链接类型的名称
	 */

	private boolean hasInstance(String ltName)
	{
		// True when the link type's table already holds rows.
		String tableName = LinkTypeProvider.getInstance().getLTTableName(ltName);
		boolean flag = DDLToolClient.getService().hasInstanceOralce(tableName);
		return flag;
	}

	/**
	 * 比较新旧的特殊属性，得到用户新增的属性
	 * 
	 * @param oldLt
	 * @param newLt
	 * @return
	 */
	private ArrayList<String> getAddedApList(LinkType oldLt, LinkType newLt)
	{
		// Names in newLt missing from oldLt, in newLt's order; e.g. old [a, b], new [b, c] gives
		// [c].
		String[] oldAbInfo = oldLt.attributes;
		ArrayList<String> oldNameList = new ArrayList<String>();
		for (int i = 0; i < oldAbInfo.length; i++)
		{
			oldNameList.add(oldAbInfo[i]);
		}

		String[] newAbInfo = newLt.attributes;
		ArrayList<String> newNameList = new ArrayList<String>();
		for (int i = 0; i < newAbInfo.length; i++)
			newNameList.add(newAbInfo[i]);

		ArrayList<String> addedApList = new ArrayList<String>();

		for (Iterator iterator2 = newNameList.iterator(); iterator2.hasNext();)
		{
			String newName = (String) iterator2.next();
			if (!oldNameList.contains(newName))
				addedApList.add(newName);
		}

		return addedApList;
	}

	/**
	 * 比较新旧的特殊属性，得到用户移除的属性
	 * 
	 * @param oldLt
	 * @param newLt
	 * @return
	 */
	private ArrayList<String> getRemovedApList(LinkType oldLt, LinkType newLt)
	{
		// Names in oldLt missing from newLt, in oldLt's order; e.g. old [a, b], new [b, c] gives
		// [a].
		String[] oldAbInfo = oldLt.attributes;
		ArrayList<String> oldNameList = new ArrayList<String>();
		for (int i = 0; i < oldAbInfo.length; i++)
			oldNameList.add(oldAbInfo[i]);

		String[] newAbInfo = newLt.attributes;
		ArrayList<String> newNameList = new ArrayList<String>();
		for (int i = 0; i < newAbInfo.length; i++)
			newNameList.add(newAbInfo[i]);

		ArrayList<String> removedApList = new ArrayList<String>();

		for (Iterator iterator2 = oldNameList.iterator(); iterator2.hasNext();)
		{
			String oldName = (String) iterator2.next();
			if (!newNameList.contains(oldName))
				removedApList.add(oldName);
		}

		return removedApList;
	}

	/**
	 * Column 0 values of every row, in row order; empty for an empty table.
	 */
	private List<String> getBtsInTable(JTable jt)
	{
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < jt.getRowCount(); i++)
		{
			list.add((String) jt.getValueAt(i, 0));
		}
		return list;
	}

	public LinkTypeUI getThis()
	{
		return this;
	}

	/**
	 * Null when nothing is selected or the root node is selected.
	 */
	public LinkType getSelectedLT()
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) ltTree
				.getLastSelectedPathComponent();
		if (node != null)
		{
			Object userObj = node.getUserObject();
			if (userObj instanceof LinkTypeWrapper)
			{
				return ((LinkTypeWrapper) userObj).linkType;
			}
		}
		return null;
	}

	public List<LinkType> getSelectedLTs()
	{
		TreePath[] selectionPaths = ltTree.getSelectionPaths();
		// Returns null for no selection or for a single non-type node such as the root.
		if (selectionPaths == null || selectionPaths.length == 0)
		{
			return null;
		}
		if (selectionPaths.length == 1)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPaths[0]
					.getLastPathComponent();
			if (!(node.getUserObject() instanceof LinkTypeWrapper))
			{
				return null;
			}
		}
		// With several paths, non-type nodes are skipped, so the list may come back empty.
		List<LinkType> list = new ArrayList<LinkType>();
		for (TreePath path : selectionPaths)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			Object obj = node.getUserObject();
			if (obj instanceof LinkTypeWrapper)
			{
				list.add(((LinkTypeWrapper) obj).linkType);
			}
		}
		return list;
	}
}
