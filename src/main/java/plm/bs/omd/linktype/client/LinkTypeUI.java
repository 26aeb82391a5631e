/*
 * Swing panel for maintaining link types. On the left is a tree of every link type returned by
 * LinkTypeStart's service. On the right are a detail form, From/To business-type tables with 1/N
 * radios and primary-type combos, and an attribute table. The 创建 and 修改 buttons put the panel into
 * edit mode and set addFlag. Save then either registers a new type and creates its database table,
 * or alters the table's columns and updates the stored type. Delete, cancel and tree clicks return
 * the panel to read-only view mode. The handlers share state through fields: apNameList backs the
 * attribute table, currentLt holds the stored version used for comparison, and btmTable is the
 * business-type picker of the From dialog.
 */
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
 * One panel instance is normally shared through getInstance. Dialog handlers call getInstance or
 * getThis for a parent component, because inside an anonymous listener `this` is the listener.
 */
public class LinkTypeUI
		extends JPanel
{
	private JButton btnConsistencyCheck;
	private JButton btnCreateView;
	private JButton addButton, modifyButton, deleteButton, checkButton,
			saveButton, cancleButton, addAttributeButton, removeAttributeButton,
			addFromButton, removeFromButton, addToButton, removeToButton;
	private JPanel northPanel, attributePanel, fromToPanel, infoPanel;
	private JTree ltTree;
	private JRadioButton toOneRadio, toManyRadio, fromOneRadio, fromManyRadio;
	private JComboBox fromPrimaryTypeCombo, toPrimaryTypeCombo;
	/**
	 * Name most recently copied from a picker dialog into a From or To table; the remove handlers
	 * declare their own local of the same name.
	 */
	private String select = null;
	private JScrollPane attributeScrollPane;
	private JXTable attributeTable;
	private JTable fromTable, toTable;
	private JPanel attributeButtonPanel, jp2;
	private JSplitPane detailSplitPane, rightSplitPane;
	private JScrollPane fromToScrollPane;
	private DefaultTableModel toTableModel, fromTableModel;
	private JTextField nameText, tagText, implClassText, shapeText,locateText;
	private JButton locateButton;
	/**
	 * Holds the locate bar at the top and the tree's scrollPane below; becomes the left side of
	 * mainSplitPane.
	 */
	private JPanel left = new JPanel();// 创建面板容器
	private JPanel locatePanel=new JPanel();
	private JLabel jl1, jl2, jl3;// 锁定属性
	private JTextArea descriptionText;
	private String[] aa = { "111", "222" };
	/**
	 * Set to true by the 创建 handler and to false by the 修改 handler; the save handler branches on
	 * it to choose between create and modify.
	 */
	private boolean addFlag;
	private JSplitPane mainSplitPane, fromToSplitPane;
	private String nodeName = "";
	/**
	 * Backing list of attribute names that each new ApTableForOut is built from. The add and
	 * remove attribute handlers change it and then call updateShuXing. linkTreeSelection swaps in
	 * a fresh list, and later handlers pick that list up because they read the field.
	 */
	ArrayList<String> apNameList = new ArrayList<String>();
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * Created by the field initializer, so it exists before the constructor body runs; that is why
	 * createPoolTree can put the tree into it before initLinkType lays out the panel.
	 */
	private JScrollPane scrollPane = new JScrollPane();
	/**
	 * Static instance handed out by getInstance and cleared by cleanInstance; the constructor
	 * itself does not assign it.
	 */
	public static LinkTypeUI linktypeui = null;
	private List<String> btmItemsFrom = null;
	private List<String> btmItemsTo = null;
	private List<String> attributes = null;
	private String btwNameFrom = null;
	private String btwNameTo = null;
	private String lable = null;
	private String attName = null;
	/**
	 * Link type as stored by the service, reloaded in linkTreeSelection. The modify save compares
	 * the edited type against it to find added and removed attribute columns.
	 */
	private LinkType currentLt = null;
	Object fromData[][] = null;
	Object toData[][] = null;
	private static BtmItem btmArray[] = null;
	private static List<String> main_types = null;
	private JLabel fromBtmLabel = new JLabel("业务类型名");
	private JLabel toBtmLabel = new JLabel("业务类型名");
	private JButton fromQueryButton;
	private JButton toQueryButton;
	/**
	 * This field and field_to are shared across every opening of the picker dialogs, so text typed
	 * in one dialog is still there the next time it opens.
	 */
	private JTextField fieldFrom = new JTextField(20);
	private JTextField field_to = new JTextField(20);
	/**
	 * Assigned each time the From 添加 dialog opens; the From 查询 button and both
	 * queryBtmByNameListener_* methods refresh this table.
	 */
	BtmTableForOut btmTable;
	
	// 导出导入
	private JButton btnExp;
	private JButton btnImp;

	/**
	 * Order matters. initLinkType adds scrollPane, which createPoolTree has just filled with the
	 * tree. The addListener calls and the btnExp/btnImp lines need the buttons that initLinkType
	 * creates. fromData and toData are still null here, so both From/To tables start with no rows.
	 */
	public LinkTypeUI()
	{
		createPoolTree();
		initLinkType(fromData, toData);
		addListenerDelete();
		addListenerAdd();
		addListenerSave();
		addListenerModify();
		addListenerCancle();
		addListenerConsistencyCheck();
		// 查看 reloads the form from whatever node is selected in the tree. It does not change which
		// fields are editable.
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
		// Every insert, removal or attribute change in fieldFrom's text reruns initBtmTable with
		// the full current text. btmTable must already have been assigned by the From dialog, or
		// the call has no table to act on.
		fieldFrom.getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				btmTable.initBtmTable(fieldFrom.getText());
			}
			public void insertUpdate(DocumentEvent e) {
				btmTable.initBtmTable(fieldFrom.getText());
			}
			public void changedUpdate(DocumentEvent e) {
				btmTable.initBtmTable(fieldFrom.getText());
			}
		});
	}

	/**
	 * @功能说明 监听to业务类型名称
	 */
	public void queryBtmByNameListener_to() {
		// Same filtering as the From listener, but driven by field_to. It still refreshes the
		// btmTable field, which is the table the From dialog created, not the local table that the
		// To dialog shows.
		field_to.getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
				btmTable.initBtmTable(field_to.getText());
			}
			public void insertUpdate(DocumentEvent e) {
				btmTable.initBtmTable(field_to.getText());
			}
			public void changedUpdate(DocumentEvent e) {
				btmTable.initBtmTable(field_to.getText());
			}
		});
	}

	/**
	 * Drops the static reference, so the next getInstance call builds a new panel with a freshly
	 * loaded tree.
	 */
	public static void cleanInstance()
	{
		linktypeui = null;
	}

	public static LinkTypeUI getInstance()
	{

		// The first call constructs the panel; later calls return the same object until
		// cleanInstance resets the field.
		if (linktypeui == null)
		{
			linktypeui = new LinkTypeUI();
			return linktypeui;
		} else
			return linktypeui;
	}

	/**
	 * @功能说明 初始化链接类型
	 * @param fromData
	 * @param toData
	 */
	private void initLinkType(Object fromData[][], Object toData[][])
	{
		// Builds the whole panel. fromAndToPanel must run before the From/To button lines, and
		// shuXingPanel before the attribute button and attributePanel lines, because those fields
		// are created there.
		descriptionText = new JTextArea();
		// Fixed preferred size keeps the description area the same width as the 180-pixel text
		// fields in the info grid.
		descriptionText.setPreferredSize(new Dimension(180, 50));
		descriptionText.setBorder(BorderFactory.createEtchedBorder());
		setLayout(new BorderLayout(0, 0));
		northPanel = new JPanel();
		// The cast holds because a new JPanel uses FlowLayout by default; aligning it left keeps
		// the toolbar buttons at the start of the row.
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
		// Save and cancel only make sense in edit mode, which the 创建 and 修改 handlers switch on.
		saveButton.setEnabled(false);
		cancleButton.setEnabled(false);

		jl1 = new JLabel("名称");
		jl2 = new JLabel("标签");
		jl3 = new JLabel("描述");
		JLabel implClassLabel = new JLabel("实现类");
		JLabel shapeLabel = new JLabel("形状");
		nameText = new JTextField();
		nameText.setPreferredSize(new Dimension(180, 25));
		tagText = new JTextField();
		tagText.setPreferredSize(new Dimension(180, 25));
		implClassText = new JTextField();
		implClassText.setPreferredSize(new Dimension(180, 25));
		shapeText = new JTextField();
		shapeText.setPreferredSize(new Dimension(180, 25));
		// The panel starts in view mode: every form field is read-only until create or modify
		// unlocks it.
		nameText.setEditable(false);
		tagText.setEditable(false);
		descriptionText.setEditable(false);
		infoPanel = new JPanel();
		infoPanel.setLayout(new GridBagLayout());
		GridBagConstraints infoConstraints = new GridBagConstraints();
		infoConstraints.insets = new Insets(5, 5, 5, 5);
		infoConstraints.gridx = 0;
		infoConstraints.gridy = 0;
		infoPanel.add(jl1, infoConstraints);
		infoConstraints.gridx = 1;
		infoPanel.add(nameText, infoConstraints);
		nameText.setEditable(false);
		infoConstraints.gridx = 0;
		infoConstraints.gridy = 1;
		infoPanel.add(jl2, infoConstraints);
		infoConstraints.gridx = 1;
		infoPanel.add(tagText, infoConstraints);
		tagText.setEditable(false);

		infoConstraints.gridx = 0;
		infoConstraints.gridy = 2;
		infoPanel.add(implClassLabel, infoConstraints);
		infoConstraints.gridx = 1;
		infoPanel.add(implClassText, infoConstraints);
		implClassText.setEditable(false);
		infoConstraints.gridx = 0;
		infoConstraints.gridy = 3;
		infoPanel.add(shapeLabel, infoConstraints);
		infoConstraints.gridx = 1;
		infoPanel.add(shapeText, infoConstraints);
		shapeText.setEditable(false);

		infoConstraints.gridx = 0;
		infoConstraints.gridy = 4;
		infoPanel.add(jl3, infoConstraints);
		infoConstraints.gridx = 1;
		infoPanel.add(descriptionText, infoConstraints);
		descriptionText.setEditable(false);
		// fromAndToPanel reassigns jl1 and jl2 to its 主类型 labels. After this the fields no longer
		// point at the 名称/标签 labels already placed in infoPanel.
		fromAndToPanel(fromData, toData); // 方法调用(此方法在同一类中)
		// 对fromAndTo面板中的按钮设置不可用
		addFromButton.setEnabled(false);
		removeFromButton.setEnabled(false);
		addToButton.setEnabled(false);
		removeToButton.setEnabled(false);

		// 创建滚动窗格，放入 面板eastPanel3
		fromToScrollPane = new JScrollPane();
		fromToScrollPane.setViewportView(fromToPanel);
		JScrollPane infoScrollPane = new JScrollPane();
		// 为滚动窗格，放入Jpanel infoPanel
		infoScrollPane.setViewportView(infoPanel);
		detailSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, infoScrollPane,
				fromToScrollPane);
		// Gives the info form one sixth of the screen width, leaving the rest to the From/To area.
		detailSplitPane.setDividerLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 6);
		shuXingPanel();
		addAttributeButton.setEnabled(false);
		removeAttributeButton.setEnabled(false);
		// Passing null clears any selection, so the combos and radios begin blank and locked.
		fromPrimaryTypeCombo.setSelectedItem(null);
		toPrimaryTypeCombo.setSelectedItem(null);
		toOneRadio.setSelected(false);
		toManyRadio.setSelected(false);
		fromOneRadio.setSelected(false);
		fromManyRadio.setSelected(false);
		fromPrimaryTypeCombo.setEnabled(false);
		toPrimaryTypeCombo.setEnabled(false);
		toOneRadio.setEnabled(false);
		toManyRadio.setEnabled(false);
		fromOneRadio.setEnabled(false);
		fromManyRadio.setEnabled(false);

		// 面板eastPanel2加入滚动面板
		JScrollPane attributeJScrollPane = new JScrollPane();
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Preferred size of half the screen width and a third of its height lets the attribute
		// table scroll inside its own pane instead of stretching the split.
		attributePanel.setPreferredSize(new Dimension(dimension.width / 2,
				dimension.height / 3));
		attributeJScrollPane.setViewportView(attributePanel);
		rightSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, detailSplitPane,
				attributeJScrollPane);
		rightSplitPane.setDividerLocation(Toolkit.getDefaultToolkit()
				.getScreenSize().height / 3);
		locateText=new JTextField();
		locateButton=new JButton("定位");
		// The text field gets horizontal fill and weight 0.7, so it takes the spare width; the
		// button is added with default constraints and keeps its natural size.
		GridBagConstraints locateConstraints=new GridBagConstraints();
		locateConstraints.gridx=0;
		locateConstraints.gridy=0;
		locateConstraints.weightx=0.7;
		locateConstraints.weighty=0.0;
			
		locateConstraints.fill=GridBagConstraints.HORIZONTAL;
		locatePanel.setLayout(new GridBagLayout());
		locatePanel.add(locateText,locateConstraints);
		locatePanel.add(locateButton);
		
		left.setLayout(new BorderLayout());
		left.add(locatePanel, BorderLayout.NORTH);
		left.add(scrollPane, BorderLayout.CENTER);
		
		// Searches the tree for a link type whose name equals the trimmed text exactly and selects
		// the first match found. Selecting a node does not load its details; only a mouse click or
		// 查看 calls linkTreeSelection. For example, the input " partlink " is searched as
		// "partlink".
		locateButton.addActionListener(new ActionListener(){
	
			public void actionPerformed(ActionEvent arg0) {
				String ltName=locateText.getText().trim();
		     
				DefaultTreeModel model=(DefaultTreeModel)ltTree.getModel();
				   // reload refreshes the whole tree view from the root before the search walks
				   // it.
				   model.reload();
					TreeNode root=(TreeNode)model.getRoot();
					// Postorder visits the children before the root; only nodes holding a
					// LinkTypeWrapper are compared, so the root's label can never match.
					PostorderEnumeration enumeration = new PostorderEnumeration(
							root);
					while (enumeration.hasMoreElements()) {
						DefaultMutableTreeNode element = (DefaultMutableTreeNode) enumeration.nextElement();
						if (element.getUserObject() instanceof LinkTypeWrapper) {
							LinkTypeWrapper wrapper = (LinkTypeWrapper) element.getUserObject();
							if (wrapper != null && wrapper.linkType != null && wrapper.linkType.name.equals(ltName))
							{
								TreeNode node[] = element.getPath();
								TreePath treePath = new TreePath(node);
								ltTree.setSelectionPath(treePath);
								return;
							}
						}
					}
					// Reached only when no node matched. Blank input gets the 请输入链接类型 prompt; any
					// other text is reported as a type that does not exist.
					if (ltName.equals(""))
						JOptionPane.showMessageDialog(LogonApplication.frame,
								"请输入链接类型", "提示", JOptionPane.INFORMATION_MESSAGE);
					else
						JOptionPane.showMessageDialog(LogonApplication.frame,
								new StringBuilder("{ ").append(ltName).append(" }链接类型不存在").toString(),
								"提示", JOptionPane.INFORMATION_MESSAGE);
			}
			
		});
		// Pressing Enter in the locate field runs the same search as the 定位 button, reading the
		// text from the event's source field.
		locateText.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JTextField text=(JTextField)e.getSource();	
				String ltName=text.getText().trim();
				
				DefaultTreeModel model=(DefaultTreeModel)ltTree.getModel();
			   model.reload();
				TreeNode root=(TreeNode)model.getRoot();
				PostorderEnumeration enumeration = new PostorderEnumeration(
						root);
				while (enumeration.hasMoreElements()) {
					DefaultMutableTreeNode element = (DefaultMutableTreeNode) enumeration.nextElement();
					if (element.getUserObject() instanceof LinkTypeWrapper) {
						LinkTypeWrapper wrapper = (LinkTypeWrapper) element.getUserObject();
						if (wrapper != null && wrapper.linkType != null && wrapper.linkType.name.equals(ltName))
						{
							TreeNode node[] = element.getPath();
							TreePath treePath = new TreePath(node);
							ltTree.setSelectionPath(treePath);
							return;
						}
					}
				}
				if (ltName.equals(""))
					JOptionPane.showMessageDialog(LogonApplication.frame,
							"请输入链接类型", "提示", JOptionPane.INFORMATION_MESSAGE);
				else
					JOptionPane.showMessageDialog(LogonApplication.frame,
							new StringBuilder("{ ").append(ltName).append(" }链接类型不存在").toString(),
							"提示", JOptionPane.INFORMATION_MESSAGE);			}
			
		});	
		 // The left side holds the locate bar and the tree, the right side holds the details and
		 // attributes; the divider sits at one sixth of the screen width.
		 mainSplitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,left, rightSplitPane);			
		 mainSplitPane.setDividerLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 6);
		add(mainSplitPane, BorderLayout.CENTER);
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
				// Marks the coming save as a create, so the save handler validates the input with
				// check() and builds a new LinkType instead of editing the selected one.
				addFlag = true;
				nameText.setText("");
				tagText.setText("");
				implClassText.setText("");
				shapeText.setText("");
				descriptionText.setText("");
				// apNameList is emptied in place before the attribute table is rebuilt.
				apNameList.clear();
				updateShuXing();
				// The row count is read once, before the loop, because each removeRow(0) shrinks
				// the table. Removing row 0 that many times empties it; a table with 3 rows takes
				// 3 passes.
				int fromRowCount = fromTable.getRowCount();
				for (int i = 0; i < fromRowCount; i++)
				{
					fromTableModel.removeRow(0);
				}
				int toRowCount = toTable.getRowCount();
				for (int j = 0; j < toRowCount; j++)
				{
					toTableModel.removeRow(0);
				}
				// The combos are emptied and refilled only with the 请选择 placeholder. Types picked
				// in the From/To dialogs are appended after it, and if the user never chooses one,
				// the save stores 请选择 as the primary type.
				fromPrimaryTypeCombo.removeAllItems();
				toPrimaryTypeCombo.removeAllItems();

				// 解锁属性面板
				fromPrimaryTypeCombo.setEnabled(true);
				toPrimaryTypeCombo.setEnabled(true);
				toOneRadio.setEnabled(true);
				toManyRadio.setEnabled(true);
				fromOneRadio.setEnabled(true);
				fromManyRadio.setEnabled(true);

				fromPrimaryTypeCombo.addItem("请选择");
				toPrimaryTypeCombo.addItem("请选择");
				toOneRadio.setSelected(false);
				toManyRadio.setSelected(false);
				fromOneRadio.setSelected(false);
				fromManyRadio.setSelected(false);
				// 接下来激活增加属性和删除属性按扭

				addFromButton.setEnabled(true);
				removeFromButton.setEnabled(true);
				addToButton.setEnabled(true);
				removeToButton.setEnabled(true);
				addAttributeButton.setEnabled(true);
				removeAttributeButton.setEnabled(true);
				nameText.setEditable(true);
				tagText.setEditable(true);
				implClassText.setEditable(true);
				shapeText.setEditable(true);
				descriptionText.setEditable(true);
				// While editing, the other actions are locked so that addFlag cannot change before
				// save or cancel.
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
			// A type counts as used when the service returns one with a non-empty name. A VCIError
			// is only printed and reported as unused, so check() lets the name through.
			LinkType lt = LinkTypeStart.getService().getLinkType(name);
			if (lt == null || lt.name.equals(""))
			{
				return false;
			} else
				return true;
		} catch (VCIError e)
		{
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

		// This empty test must come first, because isMatchesEnglish also accepts the empty string.
		if (nameText.getText().equals(""))
		{
			JOptionPane.showMessageDialog(this, "请输入链接类型名称", "注意",
					JOptionPane.WARNING_MESSAGE);

			return false;
		}
		String name = nameText.getText();
		// 输入的链接类型名称必须为英文字母
		if (!isMatchesEnglish(name))
		{
			JOptionPane.showMessageDialog(this,
					"链接类型名称只能为英文字母", "注意",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// The maximum name length comes from LinkTypeProvider, not from a constant in this class.
		int maxLength = LinkTypeProvider.getInstance().getLinkTypeNameMaxLength();
		if (name.length() > maxLength)
		{
			JOptionPane.showMessageDialog(this,
					"链接类型名长度不能超过" + maxLength, "链接类型名错误", JOptionPane.ERROR_MESSAGE);
			return false;

		}
		// The name is lowercased before the lookup because the save stores it lowercased; entering
		// "PartLink" checks for, and later creates, "partlink".
		String lc_name = nameText.getText().toLowerCase();
		if (used(lc_name))
		{
			JOptionPane.showMessageDialog(this, "该链接类型名称已经存在", "请更换",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Each side needs at least one business type row; either table being empty blocks the
		// save.
		if (!(fromTable.getRowCount() >= 1) || !(toTable.getRowCount() >= 1))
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
				// Reused below as the row count of the From, To and attribute tables in turn.
				int row = -1;
				if (addFlag == true)
				{
					// Validation runs only for a create; the modify branch below relies on the
					// name being read-only.
					if (!check())
					{
						return;
					}
					try
					{
						LinkType linkType = new LinkType();
						linkType.name = nameText.getText().toLowerCase();
						linkType.tag = tagText.getText();
						linkType.implClass = implClassText.getText();
						linkType.shape = shapeText.getText();
						linkType.description = descriptionText.getText();

						// The combos hold only strings (the placeholder and names copied from the
						// tables), so the cast holds.
						linkType.primitivesFrom = (String) fromPrimaryTypeCombo
								.getSelectedItem();

						linkType.primitivesTo = (String) toPrimaryTypeCombo
								.getSelectedItem();

						// Each side's 1/N radios are in their own ButtonGroup. At most one branch
						// matches, and relation reads From:To. If a side has no choice, no relation
						// fields are set.
						if (fromManyRadio.isSelected() && toManyRadio.isSelected())
						{
							linkType.relation = "N:N";
							linkType.relationFrom = "N";
							linkType.relationTo = "N";
						}
						if (fromManyRadio.isSelected() && toOneRadio.isSelected())
						{
							linkType.relation = "N:1";
							linkType.relationFrom = "N";
							linkType.relationTo = "1";
						}
						if (fromOneRadio.isSelected() && toManyRadio.isSelected())
						{
							linkType.relation = "1:N";
							linkType.relationFrom = "1";
							linkType.relationTo = "N";
						}
						if (fromOneRadio.isSelected() && toOneRadio.isSelected())
						{
							linkType.relation = "1:1";
							linkType.relationFrom = "1";
							linkType.relationTo = "1";
						}

						// Column 0 of each row holds a business type name; the rows are saved in
						// table order.
						row = fromTable.getRowCount();
						btmItemsFrom = new ArrayList<String>();
						for (int i = 0; i < row; i++)
						{
							btmItemsFrom.add((String) fromTable.getValueAt(i, 0));
						}
						linkType.btmItemsFrom = btmItemsFrom
								.toArray(new String[0]);

						row = toTable.getRowCount();
						btmItemsTo = new ArrayList<String>();
						for (int i = 0; i < row; i++)
						{
							btmItemsTo.add((String) toTable.getValueAt(i, 0));
						}
						linkType.btmItemsTo = btmItemsTo.toArray(new String[0]);

						// 将JXTable里面的数据转成属性名数组
						row = attributeTable.getRowCount();
						attributes = new ArrayList<String>();
						for (int i = 0; i < row; i++)
						{
							attributes.add((String) attributeTable.getValueAt(i, 0));
						}

						// Attribute names come from column 0 of the current attributeTable, which
						// updateShuXing replaces on every change.
						linkType.attributes = attributes.toArray(new String[0]);
						// On a create, the creator and the modifier are both the logged-in user
						// from the current invocation.
						String userName = InvocationUtility.getInvocation().userName;
						linkType.creator = userName;
						linkType.modifier = userName;
						// The type is registered before its table exists; the failure branch below
						// relies on this to undo the registration.
						LinkTypeStart.getService().addLinkType(linkType);

						if (addFlag == true)
						{
							// Table name and CREATE statement come from LinkTypeProvider. The
							// primary key is named PKLT_ plus the lowercased name; for "partlink"
							// the constraint is PKLT_partlink on column OID.
							String createSql = LinkTypeProvider.getInstance().getCreateLtSql(linkType);
							String tableName = LinkTypeProvider.getInstance().getLTTableName(linkType.name);
							String alterSql = "alter table "
									+ tableName
									+ " add constraint PKLT_"
									+ linkType.name + " primary key (OID)\n";
							// Both statements always run, and only the two results together decide
							// success.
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
					nameText.setText("");
					tagText.setText("");
					implClassText.setText("");
					shapeText.setText("");
					descriptionText.setText("");
					apNameList.clear();
					updateShuXing();
					int fromRowCount = fromTable.getRowCount();
					for (int i = 0; i < fromRowCount; i++)
					{
						fromTableModel.removeRow(0);
					}
					int toRowCount = toTable.getRowCount();
					for (int j = 0; j < toRowCount; j++)
					{
						toTableModel.removeRow(0);
					}
					fromPrimaryTypeCombo.setSelectedItem(null);
					toPrimaryTypeCombo.setSelectedItem(null);
					toOneRadio.setSelected(false);
					toManyRadio.setSelected(false);
					fromOneRadio.setSelected(false);
					fromManyRadio.setSelected(false);
					addFromButton.setEnabled(false);
					removeFromButton.setEnabled(false);
					addToButton.setEnabled(false);
					removeToButton.setEnabled(false);
					addAttributeButton.setEnabled(false);
					removeAttributeButton.setEnabled(false);
					// 锁定属性面板

					fromPrimaryTypeCombo.setEnabled(false);
					toPrimaryTypeCombo.setEnabled(false);
					toOneRadio.setEnabled(false);
					toManyRadio.setEnabled(false);
					fromOneRadio.setEnabled(false);
					fromManyRadio.setEnabled(false);
					nameText.setEditable(false);
					tagText.setEditable(false);
					implClassText.setEditable(false);
					shapeText.setEditable(false);
					descriptionText.setEditable(false);
					addButton.setEnabled(true);
					modifyButton.setEnabled(true);
					deleteButton.setEnabled(true);
					checkButton.setEnabled(true);
					saveButton.setEnabled(false);
					cancleButton.setEnabled(false);
				} else
				{
					// getSelectedLT returns the LinkType object held by the selected tree node.
					// The lines below edit that object in place, while currentLt keeps the stored
					// version for comparison.
					LinkType selectedLT = getSelectedLT();
					if (selectedLT != null)
					{
						try
						{
							selectedLT.tag = tagText.getText();
							selectedLT.implClass = implClassText.getText();
							selectedLT.shape = shapeText.getText();
							selectedLT.description = descriptionText.getText();
							selectedLT.primitivesFrom = (String) fromPrimaryTypeCombo
									.getSelectedItem();
							selectedLT.primitivesTo = (String) toPrimaryTypeCombo
									.getSelectedItem();

							if (fromManyRadio.isSelected() && toManyRadio.isSelected())
							{
								selectedLT.relation = "N:N";
								selectedLT.relationFrom = "N";
								selectedLT.relationTo = "N";
							}
							if (fromManyRadio.isSelected() && toOneRadio.isSelected())
							{
								selectedLT.relation = "N:1";
								selectedLT.relationFrom = "N";
								selectedLT.relationTo = "1";
							}
							if (fromOneRadio.isSelected() && toManyRadio.isSelected())
							{
								selectedLT.relation = "1:N";
								selectedLT.relationFrom = "1";
								selectedLT.relationTo = "N";
							}
							if (fromOneRadio.isSelected() && toOneRadio.isSelected())
							{
								selectedLT.relation = "1:1";
								selectedLT.relationFrom = "1";
								selectedLT.relationTo = "1";
							}

							row = fromTable.getRowCount();
							btmItemsFrom = new ArrayList<String>();
							for (int i = 0; i < row; i++)
							{
								btmItemsFrom.add((String) fromTable.getValueAt(i, 0));
							}
							selectedLT.btmItemsFrom = btmItemsFrom
									.toArray(new String[0]);
							row = toTable.getRowCount();
							btmItemsTo = new ArrayList<String>();
							for (int i = 0; i < row; i++)
							{
								btmItemsTo.add((String) toTable.getValueAt(i, 0));
							}
							selectedLT.btmItemsTo = btmItemsTo
									.toArray(new String[0]);
							/******************************************************************************
							 * 用于获取jxtable里面的数据
							 */
							row = attributeTable.getRowCount();
							attributes = new ArrayList<String>();
							for (int i = 0; i < row; i++)
							{
								attributes.add((String) attributeTable.getValueAt(i, 0));
							}

							selectedLT.attributes = attributes
									.toArray(new String[0]);
							// Finds the names that were in currentLt but are no longer in the
							// table. For example, old [a,b] against new [a,c] gives [b].
							ArrayList<String> removeAbList = getRemovedApList(currentLt,
									selectedLT);
							// When the type already has instances, the removed names are appended
							// back, so they stay in both the type and its table. With the example
							// above, attributes becomes [a,c,b].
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

							if (addedAbList != null && addedAbList.size() != 0)
							{
								String tableName = LinkTypeProvider.getInstance().getLTTableName(
										selectedLT.name);
								// Builds a single ALTER ... add( statement from one fragment per
								// added attribute, each fragment made by Tool from that
								// attribute's AttribItem.
								String sql = "alter table " + tableName
										+ " add(";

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
								// Cuts the text from the last comma onward and closes the
								// parenthesis; if the fragments were "A," and "B,", the result is
								// "alter table T add(A,B)".
								sql = sql.substring(0, sql.lastIndexOf(","));
								sql += ")";
								boolean flag = DDLToolClient.getService().executeUpdateOracle(sql);
								// On failure the handler returns before modifyLinkType, so the
								// stored type keeps its old attribute list.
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

									// After the statement has run, the same SQL with a trailing
									// semicolon is also passed to alterTableDDLOracle.
									DDLToolClient.getService().alterTableDDLOracle(sql + ";");
								}

							}

							// Columns are dropped only when the table has no instances; with
							// instances, the names were put back above and nothing is dropped.
							// hasInstance is asked a second time here.
							if (removeAbList.size() > 0
									&& !hasInstance(selectedLT.name))
							{
								String tableName = LinkTypeProvider.getInstance().getLTTableName(
										selectedLT.name);
								// Joins the removed names with commas, with no comma after the
								// last one; removed [b,d] gives "alter table T drop(b,d)".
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

							// The stored type is updated only after the column changes succeeded;
							// a failed ALTER has already returned.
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
						nameText.setText("");
						tagText.setText("");
						implClassText.setText("");
						shapeText.setText("");
						descriptionText.setText("");
						apNameList.clear();
						updateShuXing();
						int fromRowCount = fromTable.getRowCount();
						for (int i = 0; i < fromRowCount; i++)
						{
							fromTableModel.removeRow(0);
						}
						int toRowCount = toTable.getRowCount();
						for (int j = 0; j < toRowCount; j++)
						{
							toTableModel.removeRow(0);
						}
						fromPrimaryTypeCombo.setSelectedItem(null);
						toPrimaryTypeCombo.setSelectedItem(null);
						toOneRadio.setSelected(false);
						toManyRadio.setSelected(false);
						fromOneRadio.setSelected(false);
						fromManyRadio.setSelected(false);
						addFromButton.setEnabled(false);
						removeFromButton.setEnabled(false);
						addToButton.setEnabled(false);
						removeToButton.setEnabled(false);
						addAttributeButton.setEnabled(false);
						removeAttributeButton.setEnabled(false);
						nameText.setEditable(false);
						tagText.setEditable(false);
						implClassText.setEditable(false);
						shapeText.setEditable(false);
						descriptionText.setEditable(false);
						fromPrimaryTypeCombo.setEnabled(false);
						toPrimaryTypeCombo.setEnabled(false);
						toOneRadio.setEnabled(false);
						toManyRadio.setEnabled(false);
						fromOneRadio.setEnabled(false);
						fromManyRadio.setEnabled(false);
						addButton.setEnabled(true);
						modifyButton.setEnabled(true);
						deleteButton.setEnabled(true);
						checkButton.setEnabled(true);
						saveButton.setEnabled(false);
						cancleButton.setEnabled(false);
					} else
					{
						// Reached in modify mode when no link type node is selected; the panel
						// stays in edit mode.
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

				// Marks the coming save as a modify, which skips check() and edits the selected
				// type.
				addFlag = false;
				apNameList.clear();
				updateShuXing();
				int fromRowCount = fromTable.getRowCount();
				for (int i = 0; i < fromRowCount; i++)
				{
					fromTableModel.removeRow(0);
				}
				int toRowCount = toTable.getRowCount();
				for (int j = 0; j < toRowCount; j++)
				{
					toTableModel.removeRow(0);
				}
				// The combos are reset here and then refilled by linkTreeSelection at the end of
				// this handler. If nothing is selected, they keep only the placeholder and the
				// tables stay empty.
				fromPrimaryTypeCombo.removeAllItems();
				toPrimaryTypeCombo.removeAllItems();
				fromPrimaryTypeCombo.addItem("请选择");
				toPrimaryTypeCombo.addItem("请选择");
				addFromButton.setEnabled(true);
				removeFromButton.setEnabled(true);
				addToButton.setEnabled(true);
				removeToButton.setEnabled(true);
				addAttributeButton.setEnabled(true);
				removeAttributeButton.setEnabled(true);
				// nameText is left read-only, so the name cannot change during a modify.
				tagText.setEditable(true);
				descriptionText.setEditable(true);
				// 解锁属性面板
				fromPrimaryTypeCombo.setEnabled(true);
				toPrimaryTypeCombo.setEnabled(true);
				toOneRadio.setEnabled(true);
				toManyRadio.setEnabled(true);
				fromOneRadio.setEnabled(true);
				fromManyRadio.setEnabled(true);
				addButton.setEnabled(false);
				modifyButton.setEnabled(false);
				deleteButton.setEnabled(false);
				checkButton.setEnabled(false);
				saveButton.setEnabled(true);
				cancleButton.setEnabled(true);
				implClassText.setEditable(true);
				shapeText.setEditable(true);
				// Loads the selected type into the now-unlocked form and sets currentLt, which the
				// save handler's column comparison needs.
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
					
					// showOptionDialog returns the index of the chosen option, so "Yes" gives 0,
					// the value of OK_OPTION. "No" gives 1 and closing the window gives
					// CLOSED_OPTION; both stop the delete.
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
						// The table is dropped first. The registered type is deleted only once the
						// drop reports success.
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

						LinkTypeStart.getService().deleteLinkType(selectedLT);
					} catch (VCIError e1)
					{
						// Reached when the service refuses to delete the type after its table was
						// dropped.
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
				// Runs after a delete succeeds or fails with an exception. The early returns (no
				// selection, "No", instances, failed drop) skip this reset and leave the panel as
				// it was.
				createPoolTree();
				scrollPane.updateUI();
				nameText.setText("");
				tagText.setText("");
				implClassText.setText("");
				shapeText.setText("");
				descriptionText.setText("");
				apNameList.clear();
				updateShuXing();
				int fromRowCount = fromTable.getRowCount();
				for (int i = 0; i < fromRowCount; i++)
				{
					fromTableModel.removeRow(0);
				}
				int toRowCount = toTable.getRowCount();
				for (int j = 0; j < toRowCount; j++)
				{
					toTableModel.removeRow(0);
				}
				fromPrimaryTypeCombo.removeAllItems();
				toPrimaryTypeCombo.removeAllItems();
				addFromButton.setEnabled(false);
				removeFromButton.setEnabled(false);
				addToButton.setEnabled(false);
				removeToButton.setEnabled(false);
				addAttributeButton.setEnabled(false);
				removeAttributeButton.setEnabled(false);
				nameText.setEditable(false);
				tagText.setEditable(false);
				implClassText.setEditable(false);
				shapeText.setEditable(false);
				descriptionText.setEditable(false);
				fromPrimaryTypeCombo.setSelectedItem(null);
				toPrimaryTypeCombo.setSelectedItem(null);
				toOneRadio.setSelected(false);
				toManyRadio.setSelected(false);
				fromOneRadio.setSelected(false);
				fromManyRadio.setSelected(false);
				toOneRadio.setEnabled(false);
				toManyRadio.setEnabled(false);
				fromOneRadio.setEnabled(false);
				fromManyRadio.setEnabled(false);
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

					// Rebuilding the tree also clears the selection, so nothing stays loaded from
					// before the cancel.
					createPoolTree();
					nameText.setText("");
					tagText.setText("");
					implClassText.setText("");
					shapeText.setText("");
					descriptionText.setText("");
					apNameList.clear();
					updateShuXing();
					int fromRowCount = fromTable.getRowCount();
					for (int i = 0; i < fromRowCount; i++)
					{
						fromTableModel.removeRow(0);
					}
					int toRowCount = toTable.getRowCount();
					for (int j = 0; j < toRowCount; j++)
					{
						toTableModel.removeRow(0);
					}
					fromPrimaryTypeCombo.setSelectedItem(null);
					toPrimaryTypeCombo.setSelectedItem(null);
					toOneRadio.setSelected(false);
					toManyRadio.setSelected(false);
					fromOneRadio.setSelected(false);
					fromManyRadio.setSelected(false);
					addFromButton.setEnabled(false);
					removeFromButton.setEnabled(false);
					addToButton.setEnabled(false);
					removeToButton.setEnabled(false);
					addAttributeButton.setEnabled(false);
					removeAttributeButton.setEnabled(false);
					nameText.setEditable(false);
					tagText.setEditable(false);
					implClassText.setEditable(false);
					shapeText.setEditable(false);
					descriptionText.setEditable(false);
					// 锁定属性面板
					fromPrimaryTypeCombo.setEnabled(false);
					toPrimaryTypeCombo.setEnabled(false);
					toOneRadio.setEnabled(false);
					toManyRadio.setEnabled(false);
					fromOneRadio.setEnabled(false);
					fromManyRadio.setEnabled(false);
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
		// The consistency check is handled entirely by ConsistencyCheckListenerForLink.
		btnConsistencyCheck.addActionListener(new ConsistencyCheckListenerForLink());
		btnCreateView.addActionListener(new ActionListener()		//创建视图
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// Asks the link type service to create the view; a VCIError is only printed,
					// with no message to the user.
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
		addAttributeButton = new JButton("增加");
		removeAttributeButton = new JButton("移除");
		attributePanel = new JPanel();
		attributePanel.setLayout(new BorderLayout());
		jp2 = new JPanel();
		jp2.setBorder(new EmptyBorder(5, 5, 5, 5));
		jp2.setAutoscrolls(true);
		jp2.setLayout(new BorderLayout(5, 10));

		// 以下为滚动面板右边的相关按钮
		attributeButtonPanel = new JPanel();
		attributeButtonPanel.setLayout(new GridBagLayout());
		GridBagConstraints attributeButtonConstraints = new GridBagConstraints();
		attributeButtonConstraints.insets = new Insets(5, 5, 5, 5);
		attributeButtonConstraints.gridx = 0;
		attributeButtonConstraints.gridy = 0;
		attributeButtonPanel.add(addAttributeButton, attributeButtonConstraints);
		attributeButtonConstraints.gridy = 1;
		attributeButtonPanel.add(removeAttributeButton, attributeButtonConstraints);

		// 将JXTable放入到JscrollPanel中

		attributeTable = new ApTableForOut(apNameList);
		attributeScrollPane = new JScrollPane();
		attributeScrollPane.setViewportView(attributeTable);

		attributePanel.add(attributeScrollPane, BorderLayout.CENTER);
		attributePanel.add(attributeButtonPanel, BorderLayout.EAST);

		addAttributeButton.addActionListener(new ActionListener()
		{
			// @功能说明 对JXTable能够进行操作的按钮, 增加字段的按钮
			public void actionPerformed(ActionEvent arg0)
			{
				// The dialog receives the current attribute names. A null selection means nothing
				// is added.
				LinkList dialog = new LinkList(apNameList);
				dialog.setVisible(true);
				if (dialog.getSelectedApNameList() == null)
				{
					return;
				}
				int i = 0;
				String addName = null;
				// Chosen names are appended in the order the dialog returns them; this loop does
				// not skip a name already in the list.
				for (; i < dialog.getSelectedApNameList().size(); i++)
				{
					addName = dialog.getSelectedApNameList().get(i);
					apNameList.add(addName);
				}
				updateShuXing();
			}
		});
		removeAttributeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int selectRow = attributeTable.getSelectedRow();
				if (selectRow < 0)
				{
					JOptionPane.showMessageDialog(null, "请选择要删除的属性",
							"没有选择属性", JOptionPane.WARNING_MESSAGE);
					return;
				}
				// The name is read from column 0 of the selected row. List.remove(Object) then
				// drops the first entry equal to it.
				String selectFName = (String) attributeTable.getValueAt(selectRow, 0);
				apNameList.remove(selectFName);
				updateShuXing();
			}
		});

		return attributePanel;
	}

	/**
	 * @功能说明 更新属性列表
	 */
	public void updateShuXing()
	{
		// A new table replaces the old one each time. attributeTable always points at the visible
		// one, and the save handler reads from it.
		attributeTable = new ApTableForOut(apNameList);
		attributeScrollPane.setViewportView(attributeTable);
	}

	/***************************************************************************
	 * 
	 * 
	 * 
	 * 主类型面板
	 */
	public JPanel fromAndToPanel(Object fromData[][], Object toData[][])
	{
		fromToPanel = new JPanel();
		fromToPanel.setLayout(new BorderLayout());
		fromTable = new JTable();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = new Dimension(screenSize.width / 4,
				screenSize.height / 6);
		fromTable.setPreferredScrollableViewportSize(size);
		fromTableModel = new DefaultTableModel();
		String tableHeads[] = { "From端类型" };
		fromTableModel.setColumnCount(tableHeads.length);
		fromTableModel.setColumnIdentifiers(tableHeads);
		// With a null data array, DefaultTableModel starts with no rows, which is how the
		// constructor's null fromData gives an empty table.
		fromTableModel.setDataVector(fromData, tableHeads);
		fromTable.setModel(fromTableModel);
		JScrollPane fromScrollPane = new JScrollPane();
		fromScrollPane.setViewportView(fromTable);
		JPanel fromButtonPanel = new JPanel();
		fromButtonPanel.setLayout(new GridBagLayout());
		GridBagConstraints fromButtonConstraints = new GridBagConstraints();
		addFromButton = new JButton("添加");
		addFromButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Assigns the shared btmTable field, which the 查询 button here and the
				// queryBtmByNameListener_* listeners use. The names already in the From table are
				// passed in.
				btmTable = new BtmTableForOut(getBtsInTable(fromTable), "");
				JDialog jdialog = new JDialog();
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				jdialog.setSize(screenSize.width / 2, screenSize.height / 2);
				// Being modal, setVisible(true) below blocks until 确定 or 返回 disposes the dialog.
				jdialog.setModal(true);
				jdialog.setLocationRelativeTo(null);
				jdialog.setLayout(new BorderLayout(5, 5));
				JScrollPane btmScrollPane = new JScrollPane();
				btmScrollPane.setViewportView(btmTable);
				JPanel queryPanel = new JPanel();
				fromQueryButton = new JButton("查询");
				queryPanel.add(fromBtmLabel);
				queryPanel.add(fieldFrom);
				queryPanel.add(fromQueryButton);
				fromQueryButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						btmTable.initBtmTable(fieldFrom
								.getText());
					}
				});
				jdialog.add(queryPanel, BorderLayout.NORTH);
				jdialog.add(btmScrollPane, BorderLayout.CENTER);
				JButton jbOK = new JButton("确定");
				jbOK.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						// Column 0 of the picker holds a JCheckBox and column 1 the business type
						// name. Each checked row is appended to the From table and to the From
						// primary-type combo.
						for (int i = 0; i < btmTable.getRowCount(); i++)
						{
							if (((JCheckBox) btmTable.getValueAt(i, 0)).isSelected())
							{
								int row = fromTable.getRowCount();

								select = (String) btmTable.getValueAt(i, 1);
								fromTableModel.insertRow(row, new String[] { select });
								fromPrimaryTypeCombo.addItem(select);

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
				JPanel buttonPanel = new JPanel();
				buttonPanel.add(jbOK);
				buttonPanel.add(jbcancle);
				jdialog.add(buttonPanel, BorderLayout.SOUTH);
				jdialog.setVisible(true);
				jdialog.pack();
				// pack makes the closed dialog displayable again; its window is released here.
				jdialog.dispose();
			}
		});
		removeFromButton = new JButton("删除");
		removeFromButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int row = fromTable.getSelectedRow();
				if (row < 0)
				{
					JOptionPane.showMessageDialog(null, "请选择要移除的业务类型!", "提醒",
							JOptionPane.WARNING_MESSAGE);
					return;
				} else
				{
					// Removes the same name from both the table and the combo, which keeps them
					// matched.
					String select = (String) fromTable.getValueAt(row, 0);

					fromTableModel.removeRow(row);
					fromPrimaryTypeCombo.removeItem(select);
				}
			}
		});

		// 为From panel中的添加,删除按扭进行定位和布局
		fromButtonConstraints.gridx = 0;
		fromButtonConstraints.gridy = 0;
		fromButtonPanel.add(addFromButton, fromButtonConstraints);
		fromButtonConstraints.gridy = 1;

		fromButtonPanel.add(removeFromButton, fromButtonConstraints);

		JPanel fromTablePanel = new JPanel();
		fromTablePanel.setLayout(new BorderLayout());
		fromTablePanel.add(fromScrollPane, BorderLayout.CENTER);

		fromTablePanel.add(fromButtonPanel, BorderLayout.EAST);
		toTable = new JTable();
		toTable.setPreferredScrollableViewportSize(size);
		toTableModel = new DefaultTableModel();

		String tableHeads1[] = { "To端类型" };
		// Here the data is set before the column settings, but with a single header the To table
		// still ends up with one column named To端类型.
		toTableModel.setDataVector(toData, tableHeads1);
		toTableModel.setColumnCount(tableHeads1.length);
		toTableModel.setColumnIdentifiers(tableHeads1);
		toTable.setModel(toTableModel);
		JScrollPane toScrollPane = new JScrollPane();
		toScrollPane.setViewportView(toTable);
		JPanel toButtonPanel = new JPanel();
		toButtonPanel.setLayout(new GridBagLayout());
		GridBagConstraints toButtonConstraints = new GridBagConstraints();
		addToButton = new JButton("添加");
		addToButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{

				 // A local table for the To dialog; the btmTable field is left untouched here.
				 BtmTableForOut btmTable = new BtmTableForOut(getBtsInTable(toTable), "");
				
				JDialog jdialog = new JDialog();
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				jdialog.setSize(screenSize.width / 2, screenSize.height / 2);
				jdialog.setModal(true);
				jdialog.setLocationRelativeTo(null);
				jdialog.setLayout(new BorderLayout(5, 5));
				JScrollPane btmScrollPane = new JScrollPane();
				btmScrollPane.setViewportView(btmTable);
				JPanel queryPanel = new JPanel();
				toQueryButton = new JButton("查询");
				queryPanel.add(toBtmLabel);
				queryPanel.add(field_to);
				queryPanel.add(toQueryButton);
				toQueryButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						btmTable.initBtmTable(field_to.getText());
					}
				});
				jdialog.add(queryPanel, BorderLayout.NORTH);
				jdialog.add(btmScrollPane, BorderLayout.CENTER);
				JButton jbOK = new JButton("确定");
				jbOK.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						// Checked rows are appended to the To table and the To primary-type combo,
						// in the picker's row order.
						for (int i = 0; i < btmTable.getRowCount(); i++)
						{
							if (((JCheckBox) btmTable.getValueAt(i, 0)).isSelected())
							{
								int row = toTable.getRowCount();

								select = (String) btmTable.getValueAt(i, 1);
								toTableModel.insertRow(row, new String[] { select });
								toPrimaryTypeCombo.addItem(select);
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
				JPanel buttonPanel = new JPanel();
				buttonPanel.add(jbOK);
				buttonPanel.add(jbcancle);
				jdialog.add(buttonPanel, BorderLayout.SOUTH);
				jdialog.setVisible(true);
				jdialog.pack();
				// pack makes the closed dialog displayable again; its window is released here.
				jdialog.dispose();

			}
		});
		removeToButton = new JButton("删除");
		removeToButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int row = toTable.getSelectedRow();
				if (row < 0)
				{
					JOptionPane.showMessageDialog(null, "请选择要移除的业务类型!", "提醒",
							JOptionPane.WARNING_MESSAGE);
					return;
				} else
				{
					String select = (String) toTable.getValueAt(row, 0);
					toTableModel.removeRow(row);
					// Keeps the To combo matched with the To table after a row is removed.
					toPrimaryTypeCombo.removeItem(select);
				}
			}
		});

		toButtonConstraints.gridx = 0;
		toButtonConstraints.gridy = 0;
		toButtonPanel.add(addToButton, toButtonConstraints);
		toButtonConstraints.gridy = 1;
		toButtonPanel.add(removeToButton, toButtonConstraints);

		JPanel toTablePanel = new JPanel();
		toTablePanel.setLayout(new BorderLayout());
		toTablePanel.add(toScrollPane, BorderLayout.CENTER);
		toTablePanel.add(toButtonPanel, BorderLayout.EAST);

		// 进行 from端 业务类型和 to端 业务类型
		JXTable jxtab = new JXTable();
		List<String> list = new ArrayList<String>();
		int t = jxtab.getRowCount();
		for (int i = 0; i < t; i++)
		{
			list.add((String) jxtab.getValueAt(i, 0));
		}
		// group1 holds the To side's 1/N radios, group2 the From side's; each group allows one
		// choice.
		ButtonGroup group1 = new ButtonGroup();
		ButtonGroup group2 = new ButtonGroup();
		toOneRadio = new JRadioButton("1");
		toManyRadio = new JRadioButton("N");
		fromOneRadio = new JRadioButton("1");
		fromManyRadio = new JRadioButton("N");
		group1.add(toOneRadio);
		group1.add(toManyRadio);
		group2.add(fromOneRadio);
		group2.add(fromManyRadio);

		// from的单选按钮

		JPanel fromRadioPanel = new JPanel();
		fromRadioPanel.setLayout(new BorderLayout());
		fromRadioPanel.add(fromManyRadio, BorderLayout.CENTER);
		fromRadioPanel.add(fromOneRadio, BorderLayout.EAST);
		// to的单选按钮

		JPanel toRadioPanel = new JPanel();
		toRadioPanel.setLayout(new BorderLayout());
		toRadioPanel.add(toManyRadio, BorderLayout.CENTER);
		toRadioPanel.add(toOneRadio, BorderLayout.EAST);
		// 为jcomboBox创建标签

		jl1 = new JLabel("主类型");
		jl2 = new JLabel("主类型");

		fromPrimaryTypeCombo = new JComboBox();
		toPrimaryTypeCombo = new JComboBox();

		// 为下拉列表加上尺寸
		fromPrimaryTypeCombo.setPreferredSize(new Dimension(180, 25));
		toPrimaryTypeCombo.setPreferredSize(new Dimension(180, 25));

		// 设置主类型下拉框面板

		JPanel fromPanel = new JPanel();
		fromPanel.setLayout(new GridBagLayout());
		GridBagConstraints fromConstraints = new GridBagConstraints();
		fromConstraints.gridx = 0;
		fromConstraints.gridy = 0;
		fromPanel.add(fromTablePanel, fromConstraints);
		fromConstraints.gridy = 1; // from的1对多 和 多对多 的切换
		fromPanel.add(fromRadioPanel, fromConstraints);
		fromConstraints.gridy = 2; // From中的 主类型
		JPanel fromPrimaryTypePanel = new JPanel();
		fromPrimaryTypePanel.setLayout(new BorderLayout());
		fromPrimaryTypePanel.add(jl1, BorderLayout.CENTER);
		fromPrimaryTypePanel.add(fromPrimaryTypeCombo, BorderLayout.EAST);
		fromPanel.add(fromPrimaryTypePanel, fromConstraints);

		JPanel toPanel = new JPanel();
		toPanel.setLayout(new GridBagLayout());
		GridBagConstraints toConstraints = new GridBagConstraints();
		toConstraints.gridx = 0;
		toConstraints.gridy = 0;
		toPanel.add(toTablePanel, toConstraints);
		toConstraints.gridy = 1; // to的1对多 和 多对多 的切换
		toPanel.add(toRadioPanel, toConstraints);
		toConstraints.gridy = 2;
		JPanel toPrimaryTypePanel = new JPanel();
		toPrimaryTypePanel.setLayout(new BorderLayout());
		toPrimaryTypePanel.add(jl2, BorderLayout.CENTER);
		toPrimaryTypePanel.add(toPrimaryTypeCombo, BorderLayout.EAST);
		toPanel.add(toPrimaryTypePanel, toConstraints);
		fromToPanel.setVisible(true);

		// 面板eastPanel3上添加两个滚动面板
		JScrollPane scrollPane_from = new JScrollPane();
		scrollPane_from.setViewportView(fromPanel);
		JScrollPane scrollPane_to = new JScrollPane();
		scrollPane_to.setViewportView(toPanel);
		fromToSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane_from, scrollPane_to);
		fromToSplitPane.setDividerLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2);
		// The From side takes the centre and the To side is placed to the east.
		fromToPanel.add(scrollPane_from, BorderLayout.CENTER);
		fromToPanel.add(scrollPane_to, BorderLayout.EAST);

		return fromToPanel;
	}

	/**
	 * @功能说明 关联树形列表,注意树形列表的结构,每个节点;
	 */
	public void linkTreeSelection()
	{

		
		try
		{
			// Empties both tables first, so a type with no selection still leaves a blank form.
			int fromRowCount = fromTable.getRowCount();
			if (fromRowCount > 0)
			{
				for (int i = 0; i < fromRowCount; i++)
				{
					fromTableModel.removeRow(0);
				}
			}
			int toRowCount = toTable.getRowCount();
			if (toRowCount > 0)
			{
				for (int j = 0; j < toRowCount; j++)
				{
					toTableModel.removeRow(0);
				}
			}
			fromPrimaryTypeCombo.removeAllItems();
			toPrimaryTypeCombo.removeAllItems();
			Document doc = null;
			LinkType selectedLT = getSelectedLT();
			if (selectedLT != null)
			{
				// The baseline is the type as stored, not the tree's object that save edits.
				currentLt = LinkTypeStart.getService().getLinkType(selectedLT.name);
				nameText.setText(selectedLT.name);
				tagText.setText(selectedLT.tag);
				implClassText.setText(selectedLT.implClass);
				shapeText.setText(selectedLT.shape);
				descriptionText.setText(selectedLT.description);

				String relation = selectedLT.relation;
				// Each relation string sets one radio per side: the left part sets From and the
				// right part sets To, so "1:N" selects From 1 and To N.
				if (relation.equals("1:1"))
				{
					fromOneRadio.setSelected(true);
					toOneRadio.setSelected(true);
				}
				if (relation.equals("1:N"))
				{
					fromOneRadio.setSelected(true);
					toManyRadio.setSelected(true);
				}
				if (relation.equals("N:1"))
				{
					toOneRadio.setSelected(true);
					fromManyRadio.setSelected(true);
				}
				if (relation.equals("N:N"))
				{
					fromManyRadio.setSelected(true);
					toManyRadio.setSelected(true);
				}
				// Each From name goes both into the table and into the combo, so setSelectedItem
				// below can find the stored primary type.
				String[] biFroms = selectedLT.btmItemsFrom;
				for (int i = 0; i < biFroms.length; i++)
				{
					fromTableModel.insertRow(i, new String[] { biFroms[i] });
					fromPrimaryTypeCombo.addItem(biFroms[i]);
				}
				String[] biTos = selectedLT.btmItemsTo;
				for (int i = 0; i < biTos.length; i++)
				{
					toTableModel.insertRow(i, new String[] { biTos[i] });
					toPrimaryTypeCombo.addItem(biTos[i]);
				}
				String primitivesFrom = selectedLT.primitivesFrom;
				String primitivesTo = selectedLT.primitivesTo;
				// For a non-editable JComboBox, a value that is not in the list leaves the current
				// selection unchanged, which here is the first name added.
				fromPrimaryTypeCombo.setSelectedItem(primitivesFrom);
				toPrimaryTypeCombo.setSelectedItem(primitivesTo);
				String[] aiAttributes = selectedLT.attributes;
				// A fresh list replaces the field. Later attribute adds and removes act on this
				// list, and save compares the table built from it with currentLt.
				apNameList = new ArrayList<String>();
				for (int i = 0; i < aiAttributes.length; i++)
				{
					apNameList.add(aiAttributes[i]);
				}
				attributeTable = new ApTableForOut(apNameList);
				attributeScrollPane.setViewportView(attributeTable);
				attributeScrollPane.updateUI();
			
				        
				return;
			}

		} catch (Exception e)
		{
			// Any failure, including a service error or a null field in the stored type, is
			// printed and leaves the form partly filled.
			e.printStackTrace();
		}
		
	}

	public void createPoolTree()
	{
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("链接类型列表");
		try
		{
			LinkType[] lts = LinkTypeStart.getService().getLinkTypes();
			// The list from Arrays.asList is a view of the array, so sorting it reorders lts
			// itself, and the loop below adds nodes in sorted order.
			List<LinkType> ltList = Arrays.asList(lts);
			Collections.sort(ltList, new LinkTypeComparator());
			if (lts != null)//树形结构的节点
			{
				for (LinkType lt : lts)
				{
					rootNode.add(new DefaultMutableTreeNode(new LinkTypeWrapper(
							lt)));
				}
			}
		} catch (VCIError e)
		{
			// On a service error the tree holds only the root label.
			e.printStackTrace();
		}
		// A new JTree replaces the old one in scrollPane on every call, so the previous selection
		// and listeners are gone.
		ltTree = new JTree(rootNode);

		ltTree.setCellRenderer(new LTTreeCellRenderer());

		scrollPane.setViewportView(ltTree);
		ltTree.addMouseListener(new MouseAdapter()
		{
			// Any click on the tree, even on the root, puts the panel back into view mode and
			// reloads the form; unsaved edits are discarded.
			public void mouseClicked(MouseEvent mouseevent)
			{
				addFromButton.setEnabled(false);
				removeFromButton.setEnabled(false);
				addToButton.setEnabled(false);
				removeToButton.setEnabled(false);
				addAttributeButton.setEnabled(false);
				removeAttributeButton.setEnabled(false);
				nameText.setEditable(false);
				tagText.setEditable(false);
				implClassText.setEditable(false);
				shapeText.setEditable(false);
				descriptionText.setEditable(false);
				fromPrimaryTypeCombo.setEnabled(false);
				toPrimaryTypeCombo.setEnabled(false);
				toOneRadio.setEnabled(false);
				toManyRadio.setEnabled(false);
				fromOneRadio.setEnabled(false);
				fromManyRadio.setEnabled(false);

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
		// Instance checks look at rows in the type's table, named by LinkTypeProvider from the
		// link type name.
		String tableName = LinkTypeProvider.getInstance().getLTTableName(ltName);
		return DDLToolClient.getService().hasInstanceOralce(tableName);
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

		// Keeps the new names that are missing from the old list, in the new list's order; old
		// [a,b] against new [b,c] gives [c].
		for (Iterator<String> iterator = newNameList.iterator(); iterator.hasNext();)
		{
			String newName = iterator.next();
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
		String[] oldAbInfo = oldLt.attributes;
		ArrayList<String> oldNameList = new ArrayList<String>();
		for (int i = 0; i < oldAbInfo.length; i++)
			oldNameList.add(oldAbInfo[i]);

		String[] newAbInfo = newLt.attributes;
		ArrayList<String> newNameList = new ArrayList<String>();
		for (int i = 0; i < newAbInfo.length; i++)
			newNameList.add(newAbInfo[i]);

		ArrayList<String> removedApList = new ArrayList<String>();

		// Keeps the old names that are missing from the new list; old [a,b] against new [b,c]
		// gives [a].
		for (Iterator<String> iterator = oldNameList.iterator(); iterator.hasNext();)
		{
			String oldName = iterator.next();
			if (!newNameList.contains(oldName))
				removedApList.add(oldName);
		}

		return removedApList;
	}

	private List<String> getBtsInTable(JTable jt)
	{
		// Collects column 0 of every row. The pickers receive these names for the table in
		// question.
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

	public LinkType getSelectedLT()
	{
		// Only the last selected node counts. The root holds a String label, so selecting it
		// returns null just as having no selection does.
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
		if (selectionPaths == null || selectionPaths.length == 0)
		{
			return null;
		}
		// A single selection of the root returns null. With several paths, nodes that do not hold
		// a type are skipped.
		if (selectionPaths.length == 1)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPaths[0]
					.getLastPathComponent();
			if (!(node.getUserObject() instanceof LinkTypeWrapper))
			{
				return null;
			}
		}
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
