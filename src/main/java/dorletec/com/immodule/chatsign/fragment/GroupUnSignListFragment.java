/*
 * Shows group members who have not signed in as a four-column grid and opens a member's sign list
 * when a cell is tapped. newFragment stores only the group id, and initView reads it back, builds
 * the grid and binds an adapter that shares mDatas. setGroupUnSignList refills that list in place.
 * setGroupUnSignList and onItemClick depend on initView having created mDatas and adapter first.
 */
package dorletec.com.immodule.chatsign.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.GroupMemberSignListActivity;
import dorletec.com.immodule.chatsign.adapter.GroupUnSignMemberListAdapter;
import dorletec.com.immodule.chatsign.bean.GroupUnSignMemberBean;
import dorletec.com.immodule.chatsign.contract.IGroupUnSignListContract;
import dorletec.com.immodule.chatsign.presenter.GroupUnSignListPresenter;

import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupUnSignListFragment extends MyBaseRxFragment implements IGroupUnSignListContract.IView,MultiItemTypeAdapter.OnItemClickListener {

	private List<GroupUnSignMemberBean> mDatas;
	private GroupUnSignMemberListAdapter adapter;
	private RecyclerView recyclerView;

	@Override
	protected BaseContract.BasePresenter createPresenter() {
		return createGroupUnSignListPresenter();
	}

	/**
	 * Only the group id is passed, so the click intent carries no group or member name, unlike
	 * GroupSignListFragment.
	 */
	public static GroupUnSignListFragment newFragment(String groupId){
		GroupUnSignListFragment fragment = new GroupUnSignListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("groupId",groupId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_only_recyclerview;
	}

	private String groupId;
	@Override
	protected void initView() {
		Bundle bundle = getArguments();
		if (bundle!=null){
			groupId = bundle.getString("groupId");
		}
		recyclerView = rootView.findViewById(R.id.recyclerView);
		GridLayoutManager manager = new GridLayoutManager(getActivity(),4);
		manager.setSmoothScrollbarEnabled(true);
		manager.setAutoMeasureEnabled(true);
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
		recyclerView.setLayoutManager(manager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);

		mDatas = new ArrayList<>();

		adapter = new GroupUnSignMemberListAdapter(getActivity(),mDatas);
		recyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(this);
	}

	protected GroupUnSignListPresenter createGroupUnSignListPresenter(){
		return new GroupUnSignListPresenter();
	}

	/**
	 * Replaces all rows; a null or empty input leaves the grid empty, and the adapter is still
	 * refreshed.
	 */
	public void setGroupUnSignList(List<GroupUnSignMemberBean> beans) {
		mDatas.clear();
		if (beans!=null && beans.size()>0){
			mDatas.addAll(beans);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
		Intent intent = new Intent(getActivity(), GroupMemberSignListActivity.class);
		intent.putExtra("key_group_id",groupId);
		// The adapter position indexes mDatas directly because both share the same list.
		intent.putExtra("key_from_member_id",mDatas.get(position).getUserId());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
		return false;
	}
}
