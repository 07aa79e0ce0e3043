/*
 * Shows one product's detail page. onCreate binds the views, makes the picture area square to the
 * screen width, turns off web view caching and requests "product/detail" for the productId extra.
 * The reply comes back to handleMessage as what 2. That fills the title, the price list or its
 * placeholder, the place, the rich-text detail, the picture pager with its dots and an auto-scroll
 * thread, and a contact section whose form depends on the seller's VIP level. Tapping right_layout
 * asks to call the stored mobile or telephone. onDestroy removes web view databases and cache
 * folders and clears the ImageLoader caches.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.LargePictureAdapter;
import com.dalvetro.huinongbao.app.adapter.PriceAdapter;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.entity.HnUserAccountDTO;
import com.dalvetro.huinongbao.app.entity.HnUserDTO;
import com.dalvetro.huinongbao.app.entity.ProductDTO;
import com.dalvetro.huinongbao.app.entity.ProductDetailDto;
import com.dalvetro.huinongbao.app.entity.ProductPictureDTO;
import com.dalvetro.huinongbao.app.util.ImageLoaderUtil;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.widget.CustomDialog;
import com.dalvetro.huinongbao.app.widget.FastWebView;
import com.dalvetro.huinongbao.app.widget.FillListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 用供应信息详细
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shown when the radio2 tab is clicked and hidden for radio1, opposite to detailWebView.
	 */
	private LinearLayout supplierLayout ;
	private TextView productTitle ;
	private TextView bulkText ;
	private TextView priceText ;
	private TextView productAddress ;
	
	private LinearLayout memberLayout;
	private ImageView mobileCerImage;
	private ImageView personalCerImage;
	private ImageView companyCerImage;
	private ImageView emailCerImage ;
	
	private TextView contactText;
	private TextView phoneText;
	private TextView emailText;
	private TextView addressText ;
	

	private LinearLayout rightLayout ;
	/**
	 * Stays null until a what 2 reply arrives; onClick checks it before reading contact data.
	 */
	private ProductDetailDto productDetail ;
	private String productId;
	/**
	 * Set in onClick to the stripped mobile, or the telephone when mobile is empty; startCall
	 * dials whatever it holds.
	 */
	String callNumber ;
	
	private FillListView priceListView ;
	private PriceAdapter priceAdapter ;
	private LinearLayout noPriceLayout ;
	
	private TextView memberLevelText ;
	
	private RelativeLayout productImageLayout;
	ViewPager imageSlidePager;
	private LargePictureAdapter pictureAdapter ;
	
	ArrayList<View> pageViews;	
	private ImageView pointImage;// 小白点  
	/**
	 * Indexed like the pager pages; index 0 starts in the selected state.
	 */
	ImageView[] pointImages;  
	
	private ViewGroup viewPagerLayout;// 图片viewpager  
	private ViewGroup pointGroup;// 原点组 
	Message message;
	private RadioGroup tabGroup;
	RadioButton detailTab;
	RadioButton supplierTab ;
	private FastWebView detailWebView;
	boolean isFirstLoad = true ;
	int pageIndex = 0 ;
	int scrollPosition = 0 ;
	int scrollState = 0 ;
	
	/**
	 * Built during field initialisation with this activity and passed to the call confirmation
	 * dialog in onClick.
	 */
	private CustomDialog.CustomOnClickListener callDialogListener = new ProductDetailDialogListener(this);

	// 拨打当前选中的联系电话
	static void startCall(ProductDetailActivity activity) {
		// ACTION_CALL places the call directly instead of opening the dialer, which Android allows
		// only with the CALL_PHONE permission.
		Intent intent = new Intent("android.intent.action.CALL");
		intent.setData(Uri.parse("tel:" + activity.callNumber));
		activity.startActivity(intent);
	}

	// 根据选中的标签切换文字颜色
	static void updateTabColors(ProductDetailActivity activity, int checkedId) {
		// radio1 is the detail tab and radio2 the supplier tab; the checked one turns orange and
		// the other light black, and any other id leaves both colours as they are.
		switch (checkedId) {
		case R.id.radio1:
			activity.detailTab.setTextColor(activity.getResources().getColor(R.color.orange));
			activity.supplierTab.setTextColor(activity.getResources().getColor(R.color.light_black));
			break;
		case R.id.radio2:
			activity.detailTab.setTextColor(activity.getResources().getColor(R.color.light_black));
			activity.supplierTab.setTextColor(activity.getResources().getColor(R.color.orange));
			break;
		default:
			break;
		}
	}
	
	/** 
     * 递归删除 
     *  
     * @param file 
     *            初始文件或文件夹 
     */
    private void deleteRecursively(File file) {  
        // A path that does not exist is ignored.
        if (file.exists()) {  
            if (file.isFile()) {// 判断是否是文件  
                file.delete();// 删除文件  
            } else if (file.isDirectory()) {// 否则如果它是一个目录  
            	final File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件  
                    deleteRecursively(files[i]);// 把每个文件用这个方法进行迭代  
                }  
            }  
            // Runs after the children are removed, because File.delete does not remove a directory
            // that still has contents.
            file.delete();// 删除文件夹   
        }  
  
    }

	/**
	 * The first replacement removes "&amp;" entirely, so a double-escaped body still comes out as
	 * markup. For example "&amp;lt;p&amp;gt;" becomes "lt;pgt;" and then "<p>". Keep this order.
	 */
	private static void loadRichText(String body,WebView webView){
		body = body.replaceAll("&amp;", "");
		body = body.replaceAll("quot;", "\"");
		body = body.replaceAll("lt;", "<");
		body = body.replaceAll("gt;", ">");
		WebSettings webSettings = webView.getSettings();
		// Jsoup wraps a fragment in html, head and body elements, so doc.toString() yields a full
		// document.
		Document doc = Jsoup.parse(body);// 这里传入的必须是html

		Elements img = doc.getElementsByTag("img");
		if (img.size() != 0) {
			// 图片宽度限制为页面宽度
			for(Element element : img) {
				// This replaces any existing style on the tag; for example style="height:50px"
				// becomes width:100%, which keeps wide images inside the page.
				element.attr("style", "width:" + "100%");
			}
		}
		// With a null base URL the page is loaded as about:blank, so relative links and image
		// paths are not resolved against a server.
		webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
	}
	
	private void initPictureSlider(List<ProductPictureDTO> detailPictures) {  
        pageViews = new ArrayList<View>();  
        // Each picture gets a full-size LinearLayout holding an ImageView that loads the url120
        // image under imageBaseUrl.
        for (int i = 0; i < detailPictures.size(); i++) {
        	LinearLayout layout = new LinearLayout(this);
        	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        	ImageView imageView = new ImageView(this);
        	imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        	ImageLoaderUtil.displayImage(UrlConstants.imageBaseUrl + detailPictures.get(i).getUrl120(),imageView);// 为轮播图片设置好imageview  
        	imageView.setPadding(15, 30, 15, 30);
        	layout.addView(imageView, layoutParams);
        	pageViews.add(layout);  
        }  
        // One dot per picture; an empty picture list yields no dots.
        pointImages = new ImageView[pageViews.size()];  
        for (int i = 0; i < pageViews.size(); i++) {
        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	// The 15 px left margin spaces the dots apart.
        	layoutParams.setMargins(15, 0, 0, 0);
            pointImage = new ImageView(this);  //创建point  初始化一个imageView
            pointImage.setLayoutParams(new ViewGroup.LayoutParams(5,5));//设置小白点的宽高    
            pointImages[i] = pointImage;//获得小白点ImageView  
            // The pager starts on page 0, so the first dot starts out selected.
            if (i == 0) {  
            	pointImages[i].setBackgroundResource(R.drawable.advertiment_piont_selected);  
            } else {  
            	pointImages[i].setBackgroundResource(R.drawable.advertiment_piont_unselect);  
            }   //将小白点放在组中  
            pointGroup.addView(pointImages[i], layoutParams);     
        }  
        // Page changes go to ProductDetailPageListener, which is given this activity.
        imageSlidePager.setOnPageChangeListener(new ProductDetailPageListener(this));
	}  
	
	@Override
	public boolean handleMessage(Message msg) {
		// Runs for every message, auto-scroll ticks (1001) included.
		dismissProgress();
		msg.getData();
		ProductDetailDto productDetailDto = null;
		ResponseInfo status = (ResponseInfo) msg.getData().getSerializable("responseData");
		Serializable result = (Serializable) msg.obj;
		// -2 shows the server's message, 2 is the code given to sendRequest in onCreate, and 1001
		// moves the pager to the index in arg1.
		switch (msg.what) {
		case -2:
			NavigationUtil.showToast(this,status.getMsg());
			break;
		case 2:
				// Relies on msg.obj being the ProductDetailDto parsed with the type token from
				// onCreate.
				productDetailDto = (ProductDetailDto) result;
				this.productDetail = productDetailDto;
				ProductDTO productDTO = productDetailDto.getProductDTO();
				productTitle.setText(productDTO.getName());;
				// Only a null list shows the no-price placeholder; an empty list still gets the
				// list view.
				if (productDTO.getProductPriceList() != null) {
					priceAdapter = new PriceAdapter(this,productDTO.getProductPriceList(),productDTO.getUnit());
					priceListView.setAdapter(priceAdapter);
					priceListView.setVisibility(View.VISIBLE);
					noPriceLayout.setVisibility(View.GONE);
				} else {
					priceListView.setVisibility(View.GONE);
					noPriceLayout.setVisibility(View.VISIBLE);
				}
				
				
				// Province and city are joined with no separator.
				String address = TextUtil.stripHtml(productDTO.getPlaceProvinceName()) + TextUtil.stripHtml(productDTO.getPlaceCityName());
				productAddress.setText(address);

				// With no detail the web view keeps whatever it showed before.
				if (productDTO.getDetail() != null) {
					loadRichText(productDTO.getDetail(), detailWebView);
				}
				List<ProductPictureDTO> detailPictures = productDTO.getProductPictureList();
				if (detailPictures != null) {
					pictureAdapter = new LargePictureAdapter(this, detailPictures);
					imageSlidePager.setAdapter(pictureAdapter);
					// The adapter and the dots come from the same list, so the page count and the
					// dot count match.
					initPictureSlider(detailPictures);  
					// Each successful reply that has a picture list starts one more thread, given
					// the picture count.
					new Thread(new ProductDetailAutoScrollTask(this, detailPictures.size())).start();
				}
				HnUserAccountDTO userAccount = productDetailDto.getUserAccountDto();
				int vipLevel = userAccount.getVipLevel();
				// 0 shows a plain "contact us" section with no member badges; 1 is labelled
				// personal edition and every other non-zero level enterprise edition.
				if (vipLevel == 0) {
					supplierTab.setText("联系我们");
					memberLayout.setVisibility(View.GONE);
					// Logged-in users see the full number. Otherwise a number of at least 11
					// characters keeps its first 7 and gets "****", so "13812345678" shows as
					// "1381234****"; shorter numbers leave phoneText unchanged.
					if (appContext.isLoggedIn()) {
						phoneText.setText(TextUtil.stripHtml(userAccount.getMobile()));
					} else {
						if (!"".equals(TextUtil.stripHtml(userAccount.getMobile()))) {
							String modPhone = userAccount.getMobile();
							if (modPhone.length() >= 11) {
								modPhone = modPhone.substring(0, 7) + "****";
								phoneText.setText(modPhone);
							}
						}
					}
					emailText.setText(userAccount.getEmail());
					HnUserDTO userDTO = userAccount.getUserDto();
					if (userDTO != null) {
						String myAddress = TextUtil.stripHtml(userDTO.getProviceName()) + TextUtil.stripHtml(userDTO.getCityName()) + 
								TextUtil.stripHtml(userDTO.getAreaName());
						addressText.setText(myAddress);
						contactText.setText(userDTO.getLinkMan());
					}

				} else {
					supplierTab.setText("供应商信息");
					String vipLevelStr ;
					if (1 == vipLevel) {
						vipLevelStr = "农批通个人版";
						memberLevelText.setText(vipLevelStr);
					} else {
						vipLevelStr = "农批通企业版";
						memberLevelText.setText(vipLevelStr);
					}
					memberLayout.setVisibility(View.VISIBLE);
					// Personal and company certification show their badge only when the value is
					// 2; mobile and email certification are booleans.
					if (2 == userAccount.getPersonalCer()) {
						personalCerImage.setVisibility(View.VISIBLE);
					} else {
						personalCerImage.setVisibility(View.GONE);
					}
					if (2 == userAccount.getCompanyCer()) {
						companyCerImage.setVisibility(View.VISIBLE);
					} else {
						companyCerImage.setVisibility(View.GONE);
					}
					if (userAccount.isMobileCer()) {
						mobileCerImage.setVisibility(View.VISIBLE);
					} else {
						mobileCerImage.setVisibility(View.GONE);
					}
					if (userAccount.isEmailCer()) {
						emailCerImage.setVisibility(View.VISIBLE);
					} else {
						emailCerImage.setVisibility(View.GONE);
					}
					// Same masking rule as the level 0 branch.
					if (appContext.isLoggedIn()) {
						phoneText.setText(TextUtil.stripHtml(userAccount.getMobile()));
					} else {
						if (!"".equals(TextUtil.stripHtml(userAccount.getMobile()))) {
							String modPhone = userAccount.getMobile();
							if (modPhone.length() >= 11) {
								modPhone = modPhone.substring(0, 7) + "****";
								phoneText.setText(modPhone);
							}
						}
					}
					emailText.setText(userAccount.getEmail());
					HnUserDTO userDTO = userAccount.getUserDto();
					if (userDTO != null) {
						String myAddress = TextUtil.stripHtml(userDTO.getProviceName()) + TextUtil.stripHtml(userDTO.getCityName()) + 
								TextUtil.stripHtml(userDTO.getAreaName());
						addressText.setText(myAddress);
						contactText.setText(userDTO.getLinkMan());
					}

				}
			break;
		case 1001:
			imageSlidePager.setCurrentItem(msg.arg1);//切换当前显示的图片 
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		// Logged-out users are sent to LoginActivity; logged-in users get a call prompt once the
		// detail has loaded.
		case R.id.right_layout:
			if (appContext.isLoggedIn()) {
				// 详情未返回前没有联系方式可拨打
				if (productDetail == null) {
					break;
				}
				HnUserAccountDTO userAccountDTO = productDetail.getUserAccountDto();
					if (userAccountDTO != null) {
						String mobile = TextUtil.stripHtml(userAccountDTO.getMobile());
						String telephone = "";
						HnUserDTO userDTO = userAccountDTO.getUserDto();
						if (userDTO != null) {
							telephone = TextUtil.stripHtml(userDTO.getTelephone());
						}
						// A toast appears only when both numbers are empty; otherwise mobile wins
						// over telephone.
						if ("".equals(mobile) && "".equals(telephone)) {
							NavigationUtil.showToast(this, "对不起,该用户没有保存联系方式");
						} else {
							if (!"".equals(mobile)) {
								callNumber = mobile;
							} else {
								callNumber = telephone ;
							}
							// The dialog uses callDialogListener, and callNumber is already set
							// when it is shown.
							CustomDialog dialog = new CustomDialog(this, "是否拨打电话"+TextUtil.stripHtml(callNumber) + "?", "提示", callDialogListener);
							dialog.show();
						}

					} else {
						NavigationUtil.showToast(this, "对不起,该用户没有保存联系方式");
					}
			} else {
				intent = new Intent(this,LoginActivity.class);
			    startActivity(intent);
			}
			break;
		// These clicks only swap which content is visible; ProductDetailCheckListener, registered
		// in onCreate, receives the tab group's check changes.
		case R.id.radio1:
			detailWebView.setVisibility(View.VISIBLE);
			supplierLayout.setVisibility(View.GONE);
			break;
		case R.id.radio2:
			detailWebView.setVisibility(View.GONE);
			supplierLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);
		setTitle("产品详情");
		// The id comes from the "productId" extra and is sent as-is, null included.
		productId = getIntent().getStringExtra("productId");
		imageSlidePager = (ViewPager) findViewById(R.id.image_slide_page);  
		viewPagerLayout = (ViewGroup) findViewById(R.id.lay_viewpager);
		pointGroup = (ViewGroup) viewPagerLayout.findViewById(R.id.viewGroup);  
		tabGroup = (RadioGroup) findViewById(R.id.group);
		detailTab = (RadioButton) findViewById(R.id.radio1);
		detailTab.setOnClickListener(ProductDetailActivity.this);
		supplierTab = (RadioButton) findViewById(R.id.radio2);
		supplierTab.setOnClickListener(ProductDetailActivity.this);
		detailWebView = (FastWebView) findViewById(R.id.webview);
		supplierLayout = (LinearLayout) findViewById(R.id.supplier_layout);
		productTitle = (TextView) findViewById(R.id.product_title);
		bulkText = (TextView) findViewById(R.id.bulk);
		priceText = (TextView) findViewById(R.id.price);
		productAddress = (TextView) findViewById(R.id.product_address);
		memberLayout = (LinearLayout) findViewById(R.id.member_layout);
		mobileCerImage = (ImageView) findViewById(R.id.img1);
		personalCerImage = (ImageView) findViewById(R.id.img2);
		companyCerImage = (ImageView) findViewById(R.id.img3);
		emailCerImage = (ImageView) findViewById(R.id.img4);
		
		contactText = (TextView) findViewById(R.id.contact);
		phoneText = (TextView) findViewById(R.id.phone);
		emailText = (TextView) findViewById(R.id.email);
		addressText = (TextView) findViewById(R.id.address);
		rightLayout = (LinearLayout) findViewById(R.id.right_layout);
		rightLayout.setOnClickListener(this);
		priceListView = (FillListView) findViewById(R.id.price_listview);
		noPriceLayout = (LinearLayout) findViewById(R.id.no_price);
		memberLevelText = (TextView) findViewById(R.id.member_level);
		productImageLayout = (RelativeLayout) findViewById(R.id.product_image_layout);
		
		// Using the screen width as the height makes the picture area square, e.g. 720 px wide
		// gives a 720 px tall area.
		int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, mScreenWidth);
		productImageLayout.setLayoutParams(linearParams);
		
		tabGroup.setOnCheckedChangeListener(new ProductDetailCheckListener(ProductDetailActivity.this));
		// No-cache mode plus disabled app cache, DOM storage and database keeps the web view from
		// storing page data.
		detailWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		detailWebView.getSettings().setAppCacheEnabled(false);
		detailWebView.getSettings().setDomStorageEnabled(false);
		detailWebView.getSettings().setDatabaseEnabled(false);
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("productId", productId);
			Serializable detailEntity = new ProductDetailDto();
			Type detailType = new ProductDetailTypeToken(ProductDetailActivity.this).getType();
			// The 2 here is the what value that handleMessage matches to fill the page.
			sendRequest(jsonObject, detailType, "data", 2, "product/detail", detailEntity, UrlConstants.appBaseUrl, true, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// A failure to delete either database is printed and the rest of the cleanup still
			// runs.
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		}catch(Exception e){
			e.printStackTrace();
		}
		
			// Both web cache folders are removed only if present, each with deleteRecursively.
			File cacheDirFile = new File(getFilesDir().getAbsolutePath()+"/webcache");  
	        File webviewCacheDir = new File(getCacheDir().getAbsolutePath()+"/webviewCache");
	        if(webviewCacheDir.exists()) {  
	            deleteRecursively(webviewCacheDir);  
	        } 
            if(cacheDirFile.exists()){
                deleteRecursively(cacheDirFile);  
            }
		detailWebView.removeAllViews();
		// After destroy the web view must not be used again.
		detailWebView.destroy();
		imageSlidePager.removeAllViews();
		imageSlidePager.destroyDrawingCache();

		// ImageLoader is a shared singleton, so this clears the memory and disk image caches for
		// every screen, not just this one.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

}
