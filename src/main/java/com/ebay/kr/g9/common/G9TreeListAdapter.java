/*
 * Flattens a Tree depth-first into a list of node data and a parallel list of PositionMetadata,
 * and shows only the entries marked visible. Adapter positions count visible entries only, so item
 * and metadata lookups first scan the metadata to map them to real indexes. Expand and collapse
 * flip flags inside a group's real index range, then call notifyDataSetChanged.
 */
package com.ebay.kr.g9.common;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.support.Tree;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tree 구조의 데이터를 ListView 구조로 풀어줌.
 * (class Tree 참조)
 */
public abstract class G9TreeListAdapter extends G9BaseListAdapter {

	protected ArrayList<Object> flattenTreeList = new ArrayList<Object>();
	/**
	 * positionMetadataList index == real position (not the listAdapter's virtual position)
	 */
	protected ArrayList<PositionMetadata> positionMetadataList = new ArrayList<PositionMetadata> ();

	protected Tree tree;

	/**
	 * Nodes at this level or above start visible, and nodes above it start expanded, so at 1 the
	 * level-1 nodes show collapsed. Read only while flattening, so call initExpandLevel before
	 * setTree.
	 */
	protected int defaultExpandLevel = 1;


	public static class ReturnData {
		public Object model;
		public int position;

		public ReturnData(Object obj, int position) {
			this.model = obj;
			this.position = position;
		}
	}

	public static class PositionMetadata {
		/**
		 * visible : group 접힘상태에 따라 보일지 안 보일지 결정.
		 * leaf node 는 tree 의 depth와 default expand level 의 비교에 따라 결정됨.
		 * group node는 펼쳐짐/접힘 상태에 따라 결정됨.
		 */
		public boolean visible = false;

		/**
		 * expanded : group의 expand/collapsed 상태
		 */
		public boolean expanded = false;

		public int positionType = -1;			// 0 : group, 1 : leaf
		public int level = 0;
		public int position = -1;				// Real Position
		/**
		 * Real index of the last entry in this node's subtree; stays -1 for a leaf.
		 */
		public int groupEndPosition = -1;

        public boolean isFirst = false;
        public boolean isLast = false;
	}

	public G9TreeListAdapter(Context context) {
		super(context);
	}

	@Override
	public void setDataList(ArrayList dataList) {
		throw new UnsupportedOperationException("G9TreeListAdapter doesn't support setDataList(), use setTree()");
	}

	public void setTree(Tree tree) {
		this.tree = tree;
		flattenTreeList.clear();
		positionMetadataList.clear();

		flattenTree(0, tree.getRootNode(), flattenTreeList, true, true);
	}

	/**
	 * Pre-order walk, so each group's subtree fills the contiguous real range from position+1 to
	 * groupEndPosition.
	 */
	protected void flattenTree(int level, Tree.TreeNode node, ArrayList<Object> accumulator, boolean isFirst, boolean isLast)
	{
		if (node != null) {
            PositionMetadata metadata = null;
			// A node with null data gets no entry, yet its children are still walked one level
			// deeper.
			if (node.data != null) {
                metadata = new PositionMetadata();

                if(node.children.size() > 0) metadata.positionType = 0;
                else metadata.positionType = 1;

				accumulator.add(node.data);
				metadata.position = positionMetadataList.size();
				metadata.level = level;
				if(level <= defaultExpandLevel) metadata.visible = true; 	// init visible
				if(level < defaultExpandLevel) metadata.expanded = true; 	// init expanded
                metadata.isFirst = isFirst;
                metadata.isLast = isLast;

				positionMetadataList.add(metadata);
			}

			Iterator<Tree.TreeNode> iter = node.getChildrenIterator();

            boolean isIterFirst = true;
            boolean isIterLast = false;
			while (iter.hasNext()) {
                Tree.TreeNode childNode = iter.next();
				if(!iter.hasNext()) isIterLast = true;
				flattenTree(level+1, childNode, accumulator, isIterFirst, isIterLast);
                if(isIterFirst) isIterFirst = false;

                // Updated after each child, so it ends at the subtree's final index; e.g. a
                // data-less node with children A{a1,a2} then B gives A position 0 and end 2.
                int endPosition = accumulator.size() - 1;
				if(metadata != null)  metadata.groupEndPosition = endPosition;
			}
		}
	}

	/**
	 * Hides every descendant, not just direct children, and collapses nested groups so a later
	 * expand shows one level only.
	 */
	public void collapseGroup(int groupPosition) {
		// caller use virtual position, I use real position.
		PositionMetadata positionMetadata = getPositionMetaData(groupPosition);
		positionMetadata.expanded = false;

		if (positionMetadata.position < positionMetadata.groupEndPosition) {
			for (int i=positionMetadata.position+1; i<=positionMetadata.groupEndPosition; i++) {
				PositionMetadata childMetaData = positionMetadataList.get(i);
				childMetaData.visible = false;
				if(childMetaData.positionType == 0)	childMetaData.expanded = false;
			}
		}
		notifyDataSetChanged();
	}
	public void expandGroup(int groupPosition) {
		PositionMetadata positionMetadata = getPositionMetaData(groupPosition);
		positionMetadata.expanded = true;

		// Shows direct children only: a nested group stays collapsed and the index jumps past its
		// subtree to groupEndPosition+1.
		for (int i=positionMetadata.position+1; i<=positionMetadata.groupEndPosition;) {
			PositionMetadata childMetaData = positionMetadataList.get(i);
			childMetaData.visible = true;

			if(childMetaData.positionType == 0) {
				childMetaData.expanded = false;
				i = childMetaData.groupEndPosition+1;
			}
			else {
				i++;
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * @return	1 if toggled to expanded state, 0 if collapsed
	 */
	public int toggleGroup(int groupPosition) {

		if(getPositionMetaData(groupPosition).expanded) {
			collapseGroup(groupPosition);
			return 0;
		} else {
			expandGroup(groupPosition);
			return 1;
		}
	}

	/**
	 * Returns the index where the running visible count reaches position, or the list size if it
	 * never does; with A and B visible and a1, a2 hidden between them, position 1 maps to 3.
	 */
	private int getRealPosition(int position) {
		int cnt = -1;

		int i = 0;
		for (i = 0; i < positionMetadataList.size(); i++) {
			PositionMetadata metadata = positionMetadataList.get(i);
			if(metadata.visible) cnt++;
			if(position == cnt) break;
		}
		return i;
	}

	/**
	 * Counts visible entries up to and including the real index, minus one, giving -1 when none is
	 * visible.
	 */
	private int getExposedPosition(int position) {
		int cnt = -1;
		for (int i = 0; i <= position; i++) {
			PositionMetadata metadata = positionMetadataList.get(i);
			cnt = metadata.visible ? (cnt + 1) : cnt;
		}
		return cnt;
	}

	/**
	 * In pre-order, the nearest earlier entry at the given level is the ancestor at that level, or
	 * the entry itself when levels match; null if none.
	 */
	public ReturnData findAncestor(int level, int position) {
		int expandPos = getRealPosition(position);
		while(expandPos >= 0) {
			if(expandPos < positionMetadataList.size()) {
				PositionMetadata metaData = positionMetadataList.get(expandPos);
				if(metaData.level == level) {
					return new ReturnData(flattenTreeList.get(expandPos), getExposedPosition(expandPos));
				}
			}
			expandPos--;
		}
		return null;
	}

	@Override
	public Object getItem(int position) {
		int expandPos = getRealPosition(position);
		return flattenTreeList.get(expandPos);
	}

	public PositionMetadata getPositionMetaData(int position){
		int expandPos = getRealPosition(position);
		if(positionMetadataList.size() > expandPos) {
			return positionMetadataList.get(expandPos);
		} else {
			return null;
		}
	}

	/**
	 * Re-flattens the stored tree, resetting all flags; setTree must come first.
	 */
	public void notifyTreeStructureChanged() {
		flattenTreeList.clear();
		positionMetadataList.clear();

		flattenTree(0, tree.getRootNode(), flattenTreeList, true, true);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int cnt = 0;

		for (PositionMetadata metadata : positionMetadataList) {
			cnt = metadata.visible ? (cnt + 1) : cnt ;
		}
		return cnt;
	}

	public void initExpandLevel(int defaultExpandLevel) {
		this.defaultExpandLevel = defaultExpandLevel;
	}
}
