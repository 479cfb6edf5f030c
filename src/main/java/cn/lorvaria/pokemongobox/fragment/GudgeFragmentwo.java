/*
 * Builds a two-tile menu. Tile ten always opens the news list. Tile eleven opens the tips list,
 * and it is made visible only when the same server endpoint the first menu queries answers with a
 * non-empty "data" field. The request is queued right after the tiles are bound. Its answer only
 * ever shows tile eleven; until then the tile keeps the visibility set in the layout. Page start
 * and end are reported to analytics in onResume and onPause.
 */
package cn.lorvaria.pokemongobox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lorvaria.pokemongobox.MainApplication;
import cn.lorvaria.pokemongobox.NewsListPage;
import cn.lorvaria.pokemongobox.R;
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

public class GudgeFragmentwo extends Fragment implements View.OnClickListener{
	private View secondView;
	private LinearLayout layout10;
	private LinearLayout layout11;
	/**
	 * Shared queue from MainApplication; the request runs asynchronously.
	 */
	private RequestQueue queue;
	private String data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		secondView = View.inflate(getActivity(), R.layout.second_menu, null);
		queue = MainApplication.queue;

		// The flip animation runs only on API 14 and above.
		if (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			SwitchAnimationUtil util = new SwitchAnimationUtil();
			util.startAnimation(secondView, SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}

		// initView must run before setXYX, because the response handler writes layout11.
		initView();
		setXYX(); 
		return secondView;
	}


	private void setXYX(){
		String path = "http://api.portal.example/index.php?m=h5&a=view&id=121&umengchannel="+ StringUtils.getMetaValue(getActivity(),"UMENG_CHANNEL");
		JsonObjectRequest jr = new JsonObjectRequest(path, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject rs) {
				try {
					data = rs.getString("data");
					// Only a non-empty value changes visibility, and nothing hides the tile again
					// once it is shown.
					if (!data.equals("")){
						layout11.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			// Failures are ignored, so tile eleven keeps the visibility set in the layout.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		queue.add(jr);
	}

	private void initView() {
		layout10 = (LinearLayout)secondView.findViewById(R.id.layout_10);
		layout11 = (LinearLayout)secondView.findViewById(R.id.layout_11);
		layout10.setOnClickListener(this);
		layout11.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 简单的点击动画设置
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation() {
			@Override
			public void onClick(View v) {
				// Tiles are matched by reference against the fields bound in initView.
				if (v==layout10){
					Intent mIntent = new Intent(getActivity(), NewsListPage.class);
					mIntent.putExtra("typeid", 35895);
					mIntent.putExtra("title", "新闻资讯");
					startActivity(mIntent);
				}else if (v==layout11){
					Intent mIntent = new Intent(getActivity(), NewsListPage.class);
					mIntent.putExtra("typeid", 35897);
					mIntent.putExtra("title", "攻略技巧");
					startActivity(mIntent);
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end goes to one analytics service and pause to the other, mirroring onResume.
		MobclickAgent.onPageEnd("GudgeFragmentwo");
		StatService.onPause(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GudgeFragmentwo");
		StatService.onResume(this);
	}

}
