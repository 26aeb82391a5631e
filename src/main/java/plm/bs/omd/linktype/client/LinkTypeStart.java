/*
 * Provides the entry point and a lazily created CORBA connection for link type management.
 * getService resolves the "linkTypeService" object through the name service on first use and
 * caches it in a static field shared by every caller in the package. start builds the LinkTypeUI
 * panel. main shows that panel in a screen-sized frame, then fetches the attribute pool and link
 * type data and passes both to the DDL tool to generate Oracle and SQL Server DDL.
 */
package plm.bs.omd.linktype.client;

import com.vci.base.common.corbautil.NameServiceUtility;
import com.vci.base.ui.frame.UIConstructorInterface;
import com.vci.corba.common.VCIError;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import plm.corba.linkTypeManager.LinkTypeServiceHelper;
import plm.corba.linkTypeManager.LinkTypeServiceOperations;
import plm.ddlTool.client.DDLToolClient;
import plm.vo.omd.attribpool.ui.APClient;

public class LinkTypeStart implements UIConstructorInterface {
	/**
	 * Cached remote stub, null until init succeeds; once it is set, init returns at once.
	 */
	private static LinkTypeServiceOperations linkTypeService = null;

	private static LinkTypeStart linkTypeStart = null;

	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	private static LinkTypeStart getInstance() {
		if (linkTypeStart == null) {
			linkTypeStart = new LinkTypeStart();
		}
		return linkTypeStart;
	}

	public static void main(String[] args) {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		JFrame.setDefaultLookAndFeelDecorated(true);

		JFrame jframe = new JFrame("链接类型管理");
		jframe.setSize(d.width, d.height);
		LinkTypeUI link = null;
		try {
			// If start throws, link stays null and the warning dialog below ends main before the
			// frame is filled.
			link = (LinkTypeUI) getInstance().start();
		} catch (VCIError e) {
			e.printStackTrace();
		}
		if (link == null) {
			JOptionPane.showMessageDialog(null, "初始Panel失败", "初始Panel失败",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		jframe.add(link);
		jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jframe.setVisible(true);

		// If either fetch below fails, its content stays null and is still passed to both DDL
		// generators.
		String apContent = null;
		try {
			apContent = APClient.getService().getAPData();
		} catch (VCIError e1) {
			e1.printStackTrace();
		}
		String ltContent = null;
		try {
			ltContent = LinkTypeStart.getService().getLTData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 同步生成数据库表结构Oracle版本的DDL
		DDLToolClient.getService().generatorODDLForLt(apContent, ltContent);
		// 同步生成数据表结构SQLServer版本的DDL
		DDLToolClient.getService().generatorSDDLForLt(apContent, ltContent);
	}

	public void destory() throws VCIError {
	}

	public void init() throws VCIError {
		if (linkTypeService != null) {
			return;
		}
		try {
			NameServiceUtility nsu = new NameServiceUtility(false);
			nsu.InitORBEnv();
			nsu.InitORB();
			nsu.InitNameContext();
			System.setProperty("user.timezone", "GMT+8");
			linkTypeService = LinkTypeServiceHelper.narrow(nsu
					.getObjectByName("linkTypeService"));
		} catch (Exception e) {
			// Any failure in ORB setup or lookup becomes a VCIError with an empty message, and
			// linkTypeService stays null, so the next getService call tries again.
			throw new VCIError("", new String[0]);
		}
	}

	public JPanel start() throws VCIError {
		LinkTypeUI.cleanInstance();
		LinkTypeUI link = LinkTypeUI.getInstance();
		return link;
	}

	/**
	 * Returns null when init fails, because the error is only printed; callers here that use the
	 * result directly then fail with NullPointerException.
	 */
	public static LinkTypeServiceOperations getService() {
		if (linkTypeService == null) {
			try {
				LinkTypeStart.getInstance().init();
			} catch (VCIError e) {
				e.printStackTrace();
			}
		}
		return LinkTypeStart.linkTypeService;
	}
}
