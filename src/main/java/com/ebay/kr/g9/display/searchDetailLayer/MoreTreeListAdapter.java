/*
 * Tree adapter that flattens a tree into display rows plus a parallel position metadata list,
 * treating childless MoreModel nodes as "more" rows. In flattenTree, each sibling that follows a
 * MoreModel child gets its own row marked hidden. expandGroup shows a group's direct children up
 * to and including its first visible more row, leaving later rows as they were. visibleMore
 * expands the group above a more row through the base expansion and hides that more row.
 */
package com.ebay.kr.g9.display.searchDetailLayer;

import android.content.Context;

import com.ebay.kr.g9.common.G9TreeListAdapter;
import com.ebay.kr.g9.display.searchDetailLayer.entity.MoreModel;
import com.ebay.kr.g9.support.Tree;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class MoreTreeListAdapter extends G9TreeListAdapter {

	private Context context;

	public MoreTreeListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * MoreModel 뒤에 오는 형제 노드는 보이지 않도록 펼친다.
	 */
	@Override
	protected void flattenTree(int level, Tree.TreeNode node, ArrayList<Object> result, boolean isFirst, boolean isLast) {
		if (node == null) {
			return;
		}
		
		Object nodeData = node.data;
		PositionMetadata data = null;
		if (null != nodeData) {
			data = new PositionMetadata();

			// A node with children is a group (0) even if it is a MoreModel; a childless MoreModel
			// is a more row, and any other leaf is type 1.
			int positionType = -1;
			if (node.children.size() > 0) {
				positionType = 0;
			} else if (node.data instanceof MoreModel) {
				positionType = MoreTreeListView.POSITION_TYPE_MORE;
			} else {
				positionType = 1;
			}

			data.positionType = positionType;

			result.add(nodeData);
			// Rows and metadata are appended together, so this index is the row's position in both
			// lists.
			data.position = positionMetadataList.size();
			data.level = level;
			data.isFirst = isFirst;
			data.isLast = isLast;

			// For example, with defaultExpandLevel 1, levels 0 and 1 start visible but only level
			// 0 starts expanded.
			if (level <= defaultExpandLevel) {
				data.visible = true;
			}

			if (level < defaultExpandLevel) {
				data.expanded = true;
			}
			positionMetadataList.add(data);
		}

		Iterator<Tree.TreeNode> iter = node.getChildrenIterator();
		Tree.TreeNode child = null;
		int hiddenPosition = -1;
		boolean isTreeShown = true;
		boolean isChildFirst = true;
		boolean isChildLast = false;
		while (iter.hasNext()) {
			child = iter.next();
			// Once a MoreModel sibling has been seen, this is the index the next child's row will
			// take; after recursion only that row is hidden, and its descendants keep their
			// level-based flags. For example, children A, More, B and C leave the B and C rows
			// hidden.
			hiddenPosition = isTreeShown ? -1 : positionMetadataList.size();
			isChildLast = !iter.hasNext();
			flattenTree(level + 1, child, result, isChildFirst, isChildLast);
			if (isChildFirst) {
				isChildFirst = false;
			}
			if (hiddenPosition != -1) {
				PositionMetadata metadata = positionMetadataList.get(hiddenPosition);
				metadata.visible = false;
			}

			// Updated after every child, so it finally holds the last row index of this node's
			// whole subtree.
			int lastIndex = result.size() - 1;
			if (null != data) {
				data.groupEndPosition = lastIndex;
			}

			if (child.data instanceof MoreModel) {
				isTreeShown = false;
			}
		}
	}

	@Override
	public void expandGroup(int groupPosition) {
		PositionMetadata parentMetadata = getPositionMetaData(groupPosition);
		parentMetadata.expanded = true;
		// Walks from the row after the group to its last row, jumping past each nested group's
		// subtree, so only direct children are touched.
		int start = parentMetadata.position + 1;
		int end = parentMetadata.groupEndPosition;
		PositionMetadata metadata;
		boolean visible = true;
		int i = start;
		while (i <= end) {
			metadata = positionMetadataList.get(i);

            if (visible) {
                metadata.visible = true;
            }
            if (metadata.positionType == 0) {
                /* Because we cannot expand children. */
                metadata.expanded = false;
            }
			if (metadata.positionType == 1 || metadata.positionType == MoreTreeListView.POSITION_TYPE_MORE) {
				i = i + 1;
			} else {
				i = metadata.groupEndPosition + 1;
			}
			
			// After a visible more row, later siblings are no longer set visible; for example,
			// children A, More and B make A and More visible and leave B as it was.
			if (metadata.positionType == MoreTreeListView.POSITION_TYPE_MORE && metadata.visible == true) {
				visible = false;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 'MORE' 항목을 숨기고 상위 그룹을 모두 펼친다.
	 */
	public void visibleMore(int groupPosition){
		PositionMetadata metadata = getPositionMetaData(groupPosition);
		super.expandGroup(findAncestor(metadata.level - 1, groupPosition).position);
		metadata.visible = false;
		notifyDataSetChanged();
	}
}
