/*
 * Builds and drives a navigation tree: one shared instance owns a JTree with a root, a data node
 * and three category nodes (component list, report list, deleted components), with component and
 * report leaves added under their categories. buildComponent must run before any other method,
 * because it creates the tree, the model and every category node they use. Listener and renderer
 * helpers built with this instance are attached to the tree, and handleNodeSelection turns a
 * chosen node into a right-hand panel, a popup menu or a background opener thread. Category labels
 * show counts read from the component and report registries, so refreshMenus must follow changes
 * to those registries.
 */
package com.jalvonor.util;

import com.ralrevia.object.BaogaoObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.Gjyclient;
import com.jalvonor.HtyclientView;
import com.jalvonor.object.TreeMenuObject;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.jalvonor.controller.BaseController;
import com.jalvonor.controller.DanweixinxiController;
import unnamed.BaogaoListController;
import unnamed.BaogaoRegistry;
import unnamed.DeletedGoujianController;
import unnamed.GoujianListController;
import unnamed.GoujianRegistry;

public final class MenuTree {
  /**
   * Captured once in the constructor and used to swap the right-hand panel.
   */
  HtyclientView view;
  private static MenuTree instance;
  
  JTree tree;
  private DefaultTreeModel treeModel;
  private DefaultMutableTreeNode rootNode;
  private DefaultMutableTreeNode dataNode;
  private DefaultMutableTreeNode goujianNode;
  private DefaultMutableTreeNode baogaoNode;
  private DefaultMutableTreeNode deletedNode;
  /**
   * Panel that is deactivated, when not null, before a node opens another one.
   */
  BaseController currentPanel = null;
  
  private MenuTree(){
    view = HtyclientView.getView();
  }
  
  /**
   * Lazily creates the single instance; synchronized so two threads cannot each build one.
   */
  public static synchronized MenuTree getInstance(){
    if(instance == null){
      instance = new MenuTree();
    }
    
    return instance;
  }
  
  /**
   * Moves among siblings of the selected node only, so it stops at the first or last child of the
   * same parent without wrapping; a node must already be selected, since the selection path is
   * read without a null check.
   */
  public final void moveSelection(int direction) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent();
    DefaultMutableTreeNode nextNode = null;
    
    if(direction < 0){
      nextNode = node.getPreviousSibling();
    }else{
      nextNode = node.getNextSibling();
    }
    
    if(nextNode != null){
      getInstance().selectNode(nextNode);
    }
  }

  /**
   * Empties both registries and all three category lists, then recomputes the count labels; the
   * report node may still be null here, unlike the other two nodes.
   */
  public final void reset(){
  	GoujianRegistry.getInstance().clear();
  	BaogaoRegistry.getInstance().clear();
  	goujianNode.removeAllChildren();
  	if(baogaoNode!=null)
  	baogaoNode.removeAllChildren();
  	deletedNode.removeAllChildren();
  	HtyclientView.getView().getMenuTree().refreshMenus();
  }
  
  public final void updateWljMenu(String path){
    TreeMenuObject.TREE_MENU_WLJ.setMenuObject(path);
    refreshTree();
  }
  
  /**
   * Each label is built from a resource key plus a live count, e.g. three active components give
   * the "tree.component" text formatted with 3; the tree is then redrawn once for all three
   * labels.
   */
  public final void refreshMenus(){
    String goujianListValue = HtyclientView.getView().getResource("tree.component", GoujianRegistry.getInstance().countActive());
    TreeMenuObject.TREE_MENU_GOUJIAN_LIST.setMenuObject(goujianListValue);
    
    String baogaoListValue = HtyclientView.getView().getResource("tree.report", BaogaoRegistry.getInstance().size());
    TreeMenuObject.TREE_MENU_BAOGAO_LIST.setMenuObject(baogaoListValue);
    
    String goujianDeletedListValue = HtyclientView.getView().getResource("tree.deleted.component", GoujianRegistry.getInstance().countDeleted());
    TreeMenuObject.TREE_MENU_GOUJIAN_DELETED_LIST.setMenuObject(goujianDeletedListValue);
    
    refreshTree();
  }
  
  /**
   * The node is appended last, so the returned index equals the previous child count, e.g. 4
   * existing children give 4.
   */
  public final int addGoujianNode(GoujianObject goujian){
    TreeMenuObject treeObj = TreeMenuObject.goujianMenu(goujian);
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(treeObj);
    goujianNode.add(node);
    refreshTree();
    
    return goujianNode.getIndex(node);
  }
  
  public final void clearGoujianNodes(){
    goujianNode.removeAllChildren();
  }
  
  /**
   * Does nothing before buildComponent has created the report node; selection happens before the
   * redraw.
   */
  public final void addBaogaoNode(BaogaoObject bg,boolean select){
    if(baogaoNode==null) return ;
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(TreeMenuObject.baogaoMenu(bg));
    baogaoNode.add(node);
    if(select){
    	selectNode(node);
    }
    refreshTree();
  }
  
  /**
   * Matching nodes are collected first and detached afterwards, because detaching inside the index
   * loop would shift the remaining children past the fixed count.
   */
  public final void removeGoujianNodes(List goujians){
    int count = goujianNode.getChildCount();
    
    List waitingForRemoving = new ArrayList();
    
    for(int i=0; i<count; ++i){
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)goujianNode.getChildAt(i);
      TreeMenuObject treeObj = (TreeMenuObject)node.getUserObject();
      GoujianObject goujian = (GoujianObject)treeObj.getMenuObject();
      
      for(int j=0; j<goujians.size(); ++j){
        if(goujian.getId().equals(goujians.get(j))){
          //remove from list
          goujians.remove(j);
          waitingForRemoving.add(node);
          break;
        }
      }
    }
    
    for(Iterator it = waitingForRemoving.iterator(); it.hasNext();){
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)it.next();
      node.removeFromParent();
    }
    // After removal the selection always moves to the component category node.
    selectGoujianRoot();
  }
  
  public final void selectGoujianNode(Integer goujianId){
    int count = goujianNode.getChildCount();
    
    // The loop does not stop at a match, so if several children share the id, the last one stays
    // selected.
    for(int i=0; i<count; ++i){
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)goujianNode.getChildAt(i);
      TreeMenuObject treeObj = (TreeMenuObject)node.getUserObject();
      GoujianObject goujian = (GoujianObject)treeObj.getMenuObject();
      
      if(goujian.getId().equals(goujianId)){
        selectNode(node);
      }
    }
  }
  
  public final void removeBaogaoNode(Integer baogaoId){
    int count = baogaoNode.getChildCount();
    
    // Stops at the first match, so the loop never reads a child index past the node just detached.
    for(int i=0; i<count; ++i){
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)baogaoNode.getChildAt(i);
      TreeMenuObject treeObj = (TreeMenuObject)node.getUserObject();
      BaogaoObject bg = (BaogaoObject)treeObj.getMenuObject();
      
      if(bg.getId().equals(baogaoId)){
        node.removeFromParent();
        break;
      }
    }
  }
  
  public final void selectBaogaoNode(Integer baogaoId){
    int count = baogaoNode.getChildCount();
    
    for(int i=0; i<count; ++i){
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)baogaoNode.getChildAt(i);
      TreeMenuObject treeObj = (TreeMenuObject)node.getUserObject();
      BaogaoObject bg = (BaogaoObject)treeObj.getMenuObject();
      
      if(bg.getId().equals(baogaoId)){
        selectNode(node);
      }
    }
  }
  
  public final void selectGoujianRoot(){
    // Clearing first makes the following selection register as a change even when this node was
    // already selected.
    tree.getSelectionModel().clearSelection();
    selectNode(goujianNode);
  }
  
  public final void selectDeletedRoot(){
    tree.getSelectionModel().clearSelection();
    selectNode(deletedNode);
  }
  
  public final void selectBaogaoRoot(){
    tree.getSelectionModel().clearSelection();
    selectNode(baogaoNode);
  }

  /**
   * On the event dispatch thread the tree UI is rebuilt at once; from any other thread a
   * TreeRepaintTask built with this instance is queued onto it.
   */
  public final void refreshTree(){
    if(SwingUtilities.isEventDispatchThread()){
      tree.updateUI();
    }else{
      SwingUtilities.invokeLater(new TreeRepaintTask(this));
    }
  }
  
  private void selectNode(TreeNode node){
    // The model turns the node into its full path from the root, which the selection model needs.
    tree.getSelectionModel().setSelectionPath(new TreePath(treeModel.getPathToRoot(node)));
  }
  
  public final void clearSelection(){
    tree.getSelectionModel().clearSelection();
  }
  
  /**
   * Returns null when nothing is selected or the selected node carries no TreeMenuObject.
   */
  public final TreeMenuObject getSelectedMenuObject(){
    TreePath selectionPath = tree.getSelectionPath();
    if(selectionPath == null){
      return null;
    }
    
    Object userObj = ((DefaultMutableTreeNode)selectionPath.getLastPathComponent()).getUserObject();
    if(userObj instanceof TreeMenuObject){
      return (TreeMenuObject)userObj;
    }
    
    return null;
  }
  
  /**
   * Returns the scroll pane, not the tree; single selection mode means handleNodeSelection only
   * ever sees one path.
   */
  public final JComponent buildComponent(){
    tree = new JTree();
    
    final JScrollPane scrollPane = new JScrollPane();
    scrollPane.setViewportView(tree);
    scrollPane.setBorder(new RoundedLineBorder(Color.gray,1));

    tree.setShowsRootHandles(true); 
    
    tree.setCellRenderer(new NoIconTreeCellRenderer(this));
    tree.setRowHeight(20);
    tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionHandler(this));
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.addMouseListener(new TreeRightClickListener(this));

    rootNode = new DefaultMutableTreeNode();
    rootNode.setUserObject(TreeMenuObject.TREE_MENU_WLJ);
    dataNode = new DefaultMutableTreeNode(TreeMenuObject.TREE_MENU_DANWEIXINXI);
    
    // In simple mode the root is hidden and the data node is never attached, so only the three
    // category nodes show.
    if(Gjyclient.simpleMode){
      tree.setRootVisible(false);
    }else{
      rootNode.add(dataNode);
    }
    
    goujianNode = new DefaultMutableTreeNode(TreeMenuObject.TREE_MENU_GOUJIAN_LIST);
    rootNode.add(goujianNode);
    
    baogaoNode = new DefaultMutableTreeNode(TreeMenuObject.TREE_MENU_BAOGAO_LIST);
    rootNode.add(baogaoNode);    
    deletedNode = new DefaultMutableTreeNode(TreeMenuObject.TREE_MENU_GOUJIAN_DELETED_LIST);
    rootNode.add(deletedNode);
    
    // The model is created only after all nodes are attached, so the tree's first view already has
    // every category.
    treeModel = new DefaultTreeModel(rootNode);
    tree.setModel(treeModel);
    
    return scrollPane;
  }

  // Opens the panel of the selected node, or shows its popup menu on a right click
  void handleNodeSelection(TreePath path, MouseEvent mouseEvent) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
    TreeMenuObject treeObj = (TreeMenuObject)node.getUserObject();
    
    //judge node type
    boolean isGoujian = treeObj.isGoujian();
    // Component and report nodes are told apart by the menu object; all other nodes are category
    // or root nodes.
    boolean isBaogao = treeObj.isBaogao();
    
    if(isGoujian){
      GoujianObject goujian = (GoujianObject)treeObj.getMenuObject();
      
      // A right click shows the popup but still falls through to open the component; the export
      // entry is only offered when the view is in foreign-language mode.
      if((mouseEvent != null) && (SwingUtilities.isRightMouseButton(mouseEvent))){
    	  JPopupMenu gjMenu = new JPopupMenu();
    	  if(HtyclientView.getView().isForeignLanguages()){
    		  Action action = HtyclientView.getView().getActionMap().get("exportGoujian");
    		  gjMenu.add(action);
    	  }
    	  Action action2 = HtyclientView.getView().getActionMap().get("deleteGoujian");
    	  gjMenu.add(action2);
          gjMenu.show(mouseEvent.getComponent(),mouseEvent.getX(),mouseEvent.getY());  
  	}
      if(currentPanel != null){
        currentPanel.deactivate();
      }
    
      (new Thread(new GoujianOpener(this, goujian))).start();
    }else if(isBaogao){
      
      if(currentPanel != null){		  
          currentPanel.deactivate();
      }
      
      BaogaoObject baogao = (BaogaoObject)treeObj.getMenuObject();	  
	  
	  // As with components, the report opens in a background thread even after a right click shows
	  // its popup.
	  if((mouseEvent != null) && (SwingUtilities.isRightMouseButton(mouseEvent))){
		   JPopupMenu baogaoMenu = new JPopupMenu();
		   //打印预览菜单
		   Action printAction = HtyclientView.getView().getActionMap().get("printVeiw");
		   baogaoMenu.add(printAction);
		   //删除报告菜单
		   Action baogaoAction = HtyclientView.getView().getActionMap().get("deleteBaogao");		    
		   baogaoMenu.add(baogaoAction);
		   baogaoMenu.show(mouseEvent.getComponent(),mouseEvent.getX(),mouseEvent.getY());  
	  }
      
      (new Thread(new BaogaoOpener(this, baogao, node))).start();
    }else{
      TreeMenuObject menuType = (TreeMenuObject)node.getUserObject();
      // For category nodes a right click only shows a menu and returns, leaving the current panel
      // and the action flags untouched; a node with no matching entries still gets an empty popup.
      if((mouseEvent != null) && (SwingUtilities.isRightMouseButton(mouseEvent))){
  	  	JPopupMenu treeMenu = new JPopupMenu();
  	  	if(TreeMenuObject.TREE_MENU_WLJ.equals(menuType)){
  	  		JMenuItem open=new JMenuItem(HtyclientView.getView().getActionMap().get("open"));
  	  		treeMenu.add(open);
  	  		JMenuItem save=new JMenuItem(HtyclientView.getView().getActionMap().get("save"));
  	  		treeMenu.add(save);
  	  		JMenuItem saveAs=new JMenuItem(HtyclientView.getView().getActionMap().get("saveAs"));
  	  		treeMenu.add(saveAs);
  	  	}else if(TreeMenuObject.TREE_MENU_GOUJIAN_LIST.equals(menuType)){
  	  		JMenuItem importGoujian;
  	  		importGoujian=new JMenuItem(HtyclientView.getView().getActionMap().get("importGoujianFromHty"));
  	  		treeMenu.add(importGoujian);
  	  		boolean domestic=!HtyclientView.getView().isForeignLanguages();
  	  		// Adding and merging components are only offered outside foreign-language mode.
  	  		if(domestic){
   	  		  JMenuItem addGoujian=new JMenuItem(HtyclientView.getView().getActionMap().get("addGoujian"));
  	  		  treeMenu.add(addGoujian);
  	  		  JMenuItem mergeGoujian=new JMenuItem(HtyclientView.getView().getActionMap().get("mergeGoujian"));
  	  		  treeMenu.add(mergeGoujian);
  	  	    }
  	  	}else if(TreeMenuObject.TREE_MENU_BAOGAO_LIST.equals(menuType)){
  	  		JMenuItem addBaogao=new JMenuItem(HtyclientView.getView().getActionMap().get("addBaogao"));
  	  		treeMenu.add(addBaogao);
  	  	}
  	  	treeMenu.show(mouseEvent.getComponent(),mouseEvent.getX(),mouseEvent.getY());  
  	  	return;
      }
      
      if(currentPanel != null){
        currentPanel.deactivate();
      }
      
      // The root node matches none of these branches, so selecting it deactivates the current
      // panel without showing a new one.
      if(TreeMenuObject.TREE_MENU_DANWEIXINXI.equals(menuType)){
        view.setRightComponent(DanweixinxiController.getInstance());
      }else if(TreeMenuObject.TREE_MENU_GOUJIAN_LIST.equals(menuType)){
        view.setRightComponent(GoujianListController.getInstance());
      }else if(TreeMenuObject.TREE_MENU_BAOGAO_LIST.equals(menuType)){
        view.setRightComponent(BaogaoListController.getInstance());
      }else if(TreeMenuObject.TREE_MENU_GOUJIAN_DELETED_LIST.equals(menuType)){
        view.setRightComponent(DeletedGoujianController.getInstance());
      }
    }
    
    // Delete and export follow a component selection, delete and print follow a report selection,
    // and restore and clear are switched off for every node reached here.
    HtyclientView.getView().getActions().setCanDeleteGoujian(isGoujian);
    HtyclientView.getView().getActions().setCanExportGoujian(isGoujian);
    HtyclientView.getView().getActions().setCanDeleteBaogao(isBaogao);
    HtyclientView.getView().getActions().setCanPrintVeiw(isBaogao);
    HtyclientView.getView().getActions().setCanRestoreGoujian(false);
    HtyclientView.getView().getActions().setCanClearGoujian(false);
  }
}
