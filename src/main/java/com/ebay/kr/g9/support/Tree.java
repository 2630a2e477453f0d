/*
 * Keeps values in a tree addressed by string key paths below a root, and delivers messages to the
 * values along those paths. Tree forwards each call to the root TreeNode, which walks the path one
 * key per level through _retrieve or add. Values that implement TreeEventReceiver get onReceive
 * calls, and other values are skipped. Children keep insertion order, so data lists and event
 * delivery follow the order in which keys were first added.
 */
package com.ebay.kr.g9.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class Tree<T> {
	
	/**
	 * The root never gets data through add, which always stores into a child; clear swaps in a new
	 * root, dropping the old nodes.
	 */
	private TreeNode root = new TreeNode();

	public Tree() {
		root.parent = null;
		root.data = null;
	}

	public void add(T data, String... path) {
		root.add(data, path);
	}

	public void remove(String key) {
		root.remove(key);
	}

	public ArrayList<T> getSiblingsData(String ... path) {
		return root.getSiblingsData(path);
	}

	public ArrayList<T> getChildrenData(String ... path) {
		return root.getChildrenData(path);
	}
	public TreeNode getRootNode() {
		return root;
	}
	public void clear() {
		root = new TreeNode();
		root.parent = null;
		root.data = null;
	}
	public boolean hasNode(String... path) {
		return root._retrieve(path) != null;
	}

	public TreeNode getNode(String... path) {
		return root._retrieve(path);
	}

	public interface TreeEventReceiver {
		void onReceive(Object msg);
	}
	
	/**
	 * The path must name an existing node, or _retrieve returns null and this throws
	 * NullPointerException; the same holds for invokeEventParent, invokeEventChildren and
	 * invokeEventSpecificNode.
	 */
	public void invokeEventAscendant(Object msg, String... path) {
		root._retrieve(path).invokeEventAscendant(msg);
	}
	
	public void invokeEventDescendant(Object msg, String... path) {
		(path.length == 0 ? root : root._retrieve(path)).invokeEventDescendant(msg);
	}
	
	public void invokeEventParent(Object msg, String... path) {
		root._retrieve(path).invokeEventParent(msg);
	}
	
	public void invokeEventChildren(Object msg, String... path) {
		root._retrieve(path).invokeEventChildren(msg);
	}
	
	/**
	 * Drops the last key and notifies every receiver under the resulting parent, the addressed
	 * node and its subtree included; for ("a","b") that means all nodes under "a". An empty path
	 * throws, because copyOfRange gets an end of -1.
	 */
	public void invokeEventSiblings(Object msg, String... path) {
		String[] p = Arrays.copyOfRange(path, 0, path.length-1);
		if (p.length == 0)
			root.invokeEventDescendant(msg);
		else
			invokeEventDescendant(msg, p);
	}
	
	public void invokeEventSpecificNode(Object msg, String... path) {
		root._retrieve(path).invokeEvent(msg);
	}
	
	public class TreeNode {
		public T data;
		public TreeNode parent = null;
		public LinkedHashMap<String, TreeNode> children = new LinkedHashMap<String, TreeNode>();

		public TreeNode() {
		}
		
		/**
		 * Starts at the parent, so this node itself is not notified, then climbs up to the root.
		 */
		public void invokeEventAscendant(Object msg) {
			TreeNode node = this;
			while(node.parent != null) {
				node = node.parent;
				if (node.data != null && node.data instanceof TreeEventReceiver)
					((TreeEventReceiver)node.data).onReceive(msg);
			}
		}
		
		/**
		 * Pre-order: each child is notified before its own subtree.
		 */
		public void invokeEventDescendant(Object msg) {
			for(TreeNode child: children.values()) {
				if (child.data instanceof TreeEventReceiver)
					((TreeEventReceiver)child.data).onReceive(msg);
				child.invokeEventDescendant(msg);
			}
		} 
		
		public void invokeEventParent(Object msg) {
			if (parent != null && parent.data != null && parent.data instanceof TreeEventReceiver) {
				((TreeEventReceiver)parent.data).onReceive(msg);
			}
		} 
		
		public void invokeEventChildren(Object msg) {
			for(TreeNode child: children.values()) {
				if (child.data instanceof TreeEventReceiver)
					((TreeEventReceiver)child.data).onReceive(msg);
			}
		} 
		
		public void invokeEvent(Object msg) {
			if (data instanceof TreeEventReceiver) {
				((TreeEventReceiver)data).onReceive(msg);
			}
		}
		
		private TreeNode _retrieve(String... path) {
			if (path.length == 0) return this;
			String key = path[0];
			if(children.containsKey(key))
				return children.get(key)._retrieve(Arrays.copyOfRange(path, 1, path.length));
			else
				return null;
		}

		/**
		 * Creates missing nodes along the path with null data, so add(x, "a", "b") leaves "a"
		 * empty and puts x in "b"; adding to an existing path replaces its data. An empty path
		 * throws ArrayIndexOutOfBoundsException at path[0].
		 */
		public void add(T data, String... path) {
			String key = path[0];
			TreeNode child = null;
			if (children.containsKey(key)) {
				child = children.get(key);
			} else {
				child = new TreeNode();
				child.parent = this;
				children.put(key, child);
			}
			
			if (path.length > 1)
				child.add(data, Arrays.copyOfRange(path, 1, path.length));
			else if (path.length <= 1)
				child.data = data;
		}

		public void remove(String key) {
			children.remove(key);
		}

		public ArrayList<T> getSiblingsData(String... path) {
			return _retrieve(path).getSiblingsData();
		}
		
		/**
		 * The result includes this node's own data; on the root, parent is null and this throws.
		 */
		public ArrayList<T> getSiblingsData() {
			ArrayList<T> datas = new ArrayList<T>();
			for(TreeNode sibling : parent.children.values()) {
				datas.add(sibling.data);
			}
			return datas;
		}
		
		public ArrayList<T> getChildrenData(String... path) {
			return _retrieve(path).getChildrenData();
		}
		
		public ArrayList<T> getChildrenData() {
			ArrayList<T> datas = new ArrayList<T>();
			for(TreeNode sibling : children.values()) {
				datas.add(sibling.data);
			}
			return datas;
		}
		
		public Iterator<TreeNode> getChildrenIterator() {
			return this.children.values().iterator();
		}
	}

}
