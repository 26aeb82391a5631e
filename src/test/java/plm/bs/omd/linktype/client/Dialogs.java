package plm.bs.omd.linktype.client;

import static org.junit.Assert.assertEquals;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Answers the dialogs that the panel opens, as a user would, and records what the message dialogs
 * said; works the panel's buttons and fields on the event thread.
 */
public class Dialogs implements AWTEventListener {
	/** the messages shown, in order */
	public static final List<String> said = new ArrayList<String>();
	/** the names a pick dialog offered */
	public static final List<String> offered = new ArrayList<String>();
	/** the button a confirm or option dialog gets: 0 is 是 or Yes */
	public static int answer;
	/** what a business type dialog's 查询 looks for */
	public static String filter;
	/** the business types ticked, or the attributes selected, before 确定 */
	public static List<String> pick;
	/** the file a file chooser approves */
	public static File file;

	static {
		Toolkit.getDefaultToolkit().addAWTEventListener(new Dialogs(), AWTEvent.WINDOW_EVENT_MASK);
	}

	public static void reset() {
		said.clear();
		answer = 0;
		filter = "";
		pick = new ArrayList<String>();
	}

	public void eventDispatched(AWTEvent event) {
		if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JDialog) {
			final JDialog dialog = (JDialog) event.getSource();
			SwingUtilities.invokeLater(() -> answer(dialog));
		}
	}

	private static void answer(JDialog dialog) {
		JOptionPane pane = find(dialog, JOptionPane.class, null);
		JFileChooser chooser = find(dialog, JFileChooser.class, null);
		if (pane != null) {
			said.add(String.valueOf(pane.getMessage()));
			pane.setValue(pane.getOptions() == null ? (Object) answer : pane.getOptions()[answer]);
		} else if (chooser != null) {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		} else {
			JTextField query = find(dialog, JTextField.class, null);
			if (query != null) {
				query.setText(filter);
				find(dialog, AbstractButton.class, "查询").doClick();
			}
			JTable table = find(dialog, JTable.class, null);
			offered.clear();
			for (int row = 0; row < table.getRowCount(); row++) {
				Object first = table.getValueAt(row, 0);
				String name = (String) (first instanceof JCheckBox ? table.getValueAt(row, 1) : first);
				offered.add(name);
				if (pick.contains(name) && first instanceof JCheckBox) {
					((JCheckBox) first).setSelected(true);
				} else if (pick.contains(name)) {
					table.addRowSelectionInterval(row, row);
				}
			}
			find(dialog, AbstractButton.class, "确定").doClick();
		}
	}

	/** the first component of that type, and with that text where one is given */
	public static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static void edt(Runnable runnable) {
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** clicks the panel's first button of that text */
	public static void click(String text) {
		edt(() -> find(LinkTypeUI.getInstance(), AbstractButton.class, text).doClick());
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(String name) {
		try {
			Field field = LinkTypeUI.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(LinkTypeUI.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void select(String... names) {
		edt(() -> {
			JTree tree = field("ltTree");
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			List<TreePath> paths = new ArrayList<TreePath>();
			for (int i = 0; i < root.getChildCount(); i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
				if (Arrays.asList(names).contains(node.toString())) {
					paths.add(new TreePath(node.getPath()));
				}
			}
			tree.setSelectionPaths(paths.toArray(new TreePath[0]));
		});
	}

	/** the names of the tree's types, after checking that they stand in name order */
	public static List<String> typeNames(JTree tree) {
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < root.getChildCount(); i++) {
			names.add(root.getChildAt(i).toString());
		}
		List<String> sorted = new ArrayList<String>(names);
		Collections.sort(sorted);
		assertEquals(sorted, names);
		return names;
	}

	/** 创建 with name and tag, From and To types (none picked where null), attributes, then 保存 */
	public static void create(String name, String from, String to, String... attributes) {
		click("创建");
		edt(() -> {
			((JTextField) field("nameText")).setText(name);
			((JTextField) field("tagText")).setText(name + "标签");
		});
		pick = Arrays.asList(from);
		edt(() -> ((AbstractButton) field("addFromButton")).doClick());
		pick = Arrays.asList(to);
		edt(() -> ((AbstractButton) field("addToButton")).doClick());
		pick = Arrays.asList(attributes);
		click("增加");
		click("保存");
	}
}
