/*
 * Builds a nine-tile menu screen in which each tile logs an analytics event and opens a list,
 * slide, video, web or game screen with fixed extras. onCreateView inflates the layout, binds the
 * tiles in initView, then queues a request whose answer fills the shared fields data and url.
 * onClick reads those fields later to choose tile nine's target. The build's channel meta-value
 * changes tile eight's icon and destination. onResume and onPause report page and session start
 * and end to two analytics services.
 */
package cn.lorvaria.pokemongobox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lorvaria.pokemongobox.CordovaActivity;
import cn.lorvaria.pokemongobox.GGWebActivity;
import cn.lorvaria.pokemongobox.MainApplication;
import cn.lorvaria.pokemongobox.NewsListPage;
import cn.lorvaria.pokemongobox.NewsListSlidePage;
import cn.lorvaria.pokemongobox.PetSlidePage;
import cn.lorvaria.pokemongobox.PetsListPage;
import cn.lorvaria.pokemongobox.PhoneassistCollection;
import cn.lorvaria.pokemongobox.R;
import cn.lorvaria.pokemongobox.VideoListPage;
import cn.lorvaria.pokemongobox.util.ButtonClickAnimationUtil;
import cn.lorvaria.pokemongobox.util.StringUtils;
import cn.lorvaria.pokemongobox.util.SwitchAnimationUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class GudegFragmentone extends Fragment implements View.OnClickListener{
	/**
	 * Root of the inflated menu; every lookup in initView goes through it, so it must be set
	 * first.
	 */
	private View fristView;
	private LinearLayout layout1;//每日更新
	private LinearLayout layout2;//安卓/IOS
	private LinearLayout layout3;//游戏视频
	private LinearLayout layout4;//口袋妖怪明细
	private LinearLayout layout5;//精灵分布
	private LinearLayout layout6;//精灵攻略
	private LinearLayout layout7;//道具图鉴
	private LinearLayout layout8;//新手必看
	private LinearLayout layout9;//小游戏

	private ImageView iv_8;
	private ImageView iv_9;

	/**
	 * Shared queue taken from MainApplication; requests added here run asynchronously.
	 */
	private RequestQueue queue;
	/**
	 * Raw text of the response's "data" field. It stays null until the request answers, and stays
	 * null if the request fails; onClick treats null and empty alike.
	 */
	private String data;
	/**
	 * Game address, assigned only when data is non-empty and parses as an object holding "url".
	 */
	private String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fristView=View.inflate(getActivity(), R.layout.first_menu, null);
		queue = MainApplication.queue;

		// The flip animation runs only on API 14 (ICE_CREAM_SANDWICH) and above; older devices
		// show the menu without it.
		if (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			SwitchAnimationUtil util = new SwitchAnimationUtil();
			util.startAnimation(fristView, SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}

		// initView must run before setXYX, because the response handler writes iv_9, which stays
		// null until initView assigns it.
		initView();
		setXYX();
		return fristView;
	}

	/**
	 * 判断是否有小游戏
	 */
	private void setXYX(){
		// The channel meta-value is appended as a query parameter; if it is null, Java string
		// concatenation appends the text "null".
		String path = "http://api.portal.example/index.php?m=h5&a=view&id=121&umengchannel="+ StringUtils.getMetaValue(getActivity(),"UMENG_CHANNEL");
		JsonObjectRequest jr = new JsonObjectRequest(path, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject rs) {
				try {
					// An empty value means no game is offered. Any other value is then read a
					// second time as an object, and its "url" is kept for tile nine.
					data = rs.getString("data");
					if (!data.equals("")){
						// Swapping the icon here is the only visible sign that tile nine now opens
						// the game instead of the tips list.
						iv_9.setImageResource(R.drawable.ic_12);
						JSONObject game= rs.getJSONObject("data");
						url =game.getString("url");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			// Failures are ignored, so tile nine keeps its default icon and opens the tips list.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		// The answer arrives asynchronously; a tap on tile nine before then still opens the tips
		// list.
		queue.add(jr);
	}

	private void initView() {
		layout1 = (LinearLayout)fristView.findViewById(R.id.layout_1);
		layout2 = (LinearLayout)fristView.findViewById(R.id.layout_2);
		layout3 = (LinearLayout)fristView.findViewById(R.id.layout_3);
		layout4 = (LinearLayout)fristView.findViewById(R.id.layout_4);
		layout5 = (LinearLayout)fristView.findViewById(R.id.layout_5);
		layout6 = (LinearLayout)fristView.findViewById(R.id.layout_6);
		layout7 = (LinearLayout)fristView.findViewById(R.id.layout_7);
		layout8 = (LinearLayout)fristView.findViewById(R.id.layout_8);
		layout9 = (LinearLayout)fristView.findViewById(R.id.layout_9);

		iv_8 = (ImageView)fristView.findViewById(R.id.iv_8);
		iv_9 = (ImageView)fristView.findViewById(R.id.iv_9);

		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);
		layout6.setOnClickListener(this);
		layout7.setOnClickListener(this);
		layout8.setOnClickListener(this);
		layout9.setOnClickListener(this);

		// The null check comes first so equals is never called on null. Either of the two channel
		// values gives tile eight the ic_10 icon, matching the special destinations in onClick.
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null && (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("lenovo") || StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("jifeng"))){
			iv_8.setImageResource(R.drawable.ic_10);
		}
	}

	@Override
	public void onClick(View v) {
		// Tiles are matched by reference against the fields set in initView, so a tile without a
		// field here does nothing.
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation() {
			// Navigation runs inside the callback passed to animateClickView, not directly in the
			// outer onClick.
			@Override
			public void onClick(View v) {
				if (v==layout1){
					// Each branch logs an event id ending in its tile number before it starts the
					// screen.
					MobclickAgent.onEvent(MainApplication.gApp, "pokemongobox_v1");
					Intent mIntent = new Intent(getActivity(), NewsListPage.class);
					mIntent.putExtra("typeid", 35891);
					mIntent.putExtra("title", "每日更新");
					startActivity(mIntent);
				}else if (v==layout2){
					MobclickAgent.onEvent(MainApplication.gApp, "pokemongobox_v2");
					Intent mIntent = new Intent(getActivity(), NewsListSlidePage.class);
					// titles and ids are parallel arrays, one tab per index. "type" carries the
					// key that NewsListFragment uses as its query parameter name.
					mIntent.putExtra("titles",new String[]{"安卓", "IOS"});
					mIntent.putExtra("ids",new int[]{37498,37500});
					mIntent.putExtra("type", "typeid");
					startActivity(mIntent);
				}else if (v==layout3){
					MobclickAgent.onEvent(MainApplication.gApp, "pokemongobox_v3");
					Intent mIntent = new Intent(getActivity(), VideoListPage.class);
					mIntent.putExtra("sid", 35899);
					mIntent.putExtra("title", "游戏视频");
					startActivity(mIntent);
				}else if (v==layout4){
					MobclickAgent.onEvent(MainApplication.gApp, "pokemongobox_v4");
					Intent petSlidePage = new Intent(getActivity(), PetSlidePage.class);
					startActivity(petSlidePage);
				}else if (v==layout5){
					MobclickAgent.onEvent(MainApplication.gApp, "pokemongobox_v5");
					Intent mIntent = new Intent(getActivity(), NewsListPage.class);
					mIntent.putExtra("typeid", 37900);
					mIntent.putExtra("title", "精灵分布");
					startActivity(mIntent);
				}else if (v==layout6){
					MobclickAgent.onEvent(MainApplication.gApp, "pokemongobox_v6");
					Intent mIntent = new Intent(getActivity(), NewsListPage.class);
					mIntent.putExtra("typeid", 37902);
					mIntent.putExtra("title", "精灵攻略");
					startActivity(mIntent);
				}else if (v==layout7){
					MobclickAgent.onEvent(MainApplication.gApp, "pokemongobox_v7");
					Intent mIntent = new Intent(getActivity(), PetsListPage.class);
					mIntent.putExtra("sid", 37516);
					mIntent.putExtra("title", "道具图鉴");
					startActivity(mIntent);
				}else if (v==layout8){
					MobclickAgent.onEvent(MainApplication.gApp, "pokemongobox_v8");
					// A tap on tile eight goes one of three ways: the first channel opens the
					// collection page, the second opens a web page with a fixed address, and any
					// other value, null included, opens the two-tab beginner slide.
					if(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null && StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("lenovo")){
						Intent mIntent = new Intent(getActivity(), PhoneassistCollection.class);
						startActivity(mIntent);
					}else if(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL") != null && StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("jifeng")){
						Intent mIntent = new Intent(getActivity(), GGWebActivity.class);
						mIntent.putExtra("webtitle","游戏推荐");
						mIntent.putExtra("weburl","http://h5game.gfan.com/html.php?gid=7");
						startActivity(mIntent);
					}else{
						Intent mIntent = new Intent(getActivity(), NewsListSlidePage.class);
						mIntent.putExtra("titles",new String[]{"新手必看", "高玩进阶"});
						mIntent.putExtra("ids",new int[]{37506,37504});
						mIntent.putExtra("type", "typeid");
						startActivity(mIntent);
					}
				}else if (v==layout9){
					MobclickAgent.onEvent(MainApplication.gApp, "pokemongobox_v9");
					// The check is on data, not url. A non-empty data opens the game page with
					// whatever url holds.
					if (data != null && !data.equals("")){//如果有小游戏
						Intent mIntent = new Intent(getActivity(), CordovaActivity.class);
						mIntent.putExtra("webtitle","小游戏");
						mIntent.putExtra("weburl",url);
						startActivity(mIntent);
					}else {//没有小游戏，改为攻略技巧
						Intent mIntent = new Intent(getActivity(), NewsListPage.class);
						mIntent.putExtra("typeid", 35897);
						mIntent.putExtra("title", "攻略技巧");
						startActivity(mIntent);
					}
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each call here mirrors one in onResume, so page and session timing stay paired.
		MobclickAgent.onPageEnd("GudegFragmentone");
		MobclickAgent.onPause(getActivity());
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GudegFragmentone");
		MobclickAgent.onResume(getActivity());
		StatService.onResume(this);
	}
}
