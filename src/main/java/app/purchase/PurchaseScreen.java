/*
 * Shows a scrollable list of in-app products, starts purchases and reports their outcome,
 * switching between numbered phases: 0 connecting, 1 list, 3 bought, 4 error, 5 message and 6
 * information, with phase 2 painted as a dark overlay over the list. myInit takes the shared
 * BillingManager from AppHolder, or creates one and passes this screen to it. start with init true
 * queries product details, and myRun builds the rows on the first count of phase 1. A buy tap
 * calls launchPurchase, and onPurchasesUpdated hands each purchase to a PurchaseAckListener, which
 * may chain a ConsumeListener. Both listeners end by calling handlePurchase and setPhase on this
 * object and writing its package-private message field.
 */
package app.purchase;

import app.util.Logger;

import billing.BillingListener;
import billing.QueryCallback;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BillingManager;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.StringTable;
import jp.ne.valrevex.util.andr_applet.TextChangeListener;
import jp.ne.valrevex.util.andr_applet.TextWrapper;
import jp.ne.valrevex.util.andr_applet.game.StandardButton;

/**
 * 課金用の画面です。課金リクエスト後、アイテムを選択したりキャンセルしたりするための画面です。<br>
 * 課金情報はコンストラクタ経由で設定します。
 */
public class PurchaseScreen extends BaseScreen implements BillingListener {

  /**
   * 処理中フラグです。
   */
  private boolean awaitingPurchase;
  /**
   * 購入完了しました、というフラグです。
   */
  private boolean purchaseDone;
  /**
   * 購入アイテムリストをスクロールするフラグです。
   */
  private boolean dragging, barDragging;
  /**
   * 購入アイテムリストの表示開始ｙ位置です。
   */
  private int listTop;
  /**
   * 購入アイテムリストの表示エリア高さです。
   */
  private int listHeight;
  /**
   * 購入アイテムの全高さです。
   */
  private int itemsHeight;

  /**
   * スクロールオフセットです。
   */
  private int scrollOffset;
  /**
   * 最大スクロールオフセットです。
   */
  private int maxScroll;

  /**
   * スクロールバーの幅です。
   */
  protected int topMargin;
  /**
   * 前回タッチしたｙ座標です。
   */
  private double lastTouchY;
  /**
   * ヘッダー文字列です。
   */
  private String headerText;
  /**
   * メッセージ文字列です。
   */
  String message;
  /**
   * 購入した商品の名前（表示上のものです）です。
   */
  private String boughtName;
  /**
   * 購入した商品のsKUです。
   */
  private String boughtSku;
  /**
   * 取得した商品情報のリストです。
   */
  private ObjectList purchases;
  /**
   * エラーメッセージです。
   */
  private ObjectList errorMessages;
  /**
   * 購入アイテムの表示行のリストです。
   */
  private ObjectList items;
  /**
   * 情報ボタンです。
   */
  private StandardButton infoButton;
  /**
   * 戻るボタンです。
   */
  private StandardButton backButton;
  /**
   * アプリ課金の管理をします。
   */
  BillingManager billing;
  /**
   * 購入したいアイテムのSKUです。
   */
  String[] skus;
  /**
   * 購入したいアイテムのボタン画像に渡す値です。
   */
  private int[] prices;
  /**
   * 購入したいアイテムの表示名です。
   */
  private String[] titles;
  /**
   * 購入したいアイテムの説明です。
   */
  private String[] descriptions;
  /**
   * 消費型の商品フラグです。
   */
  boolean[] consumable;
  /**
   * 購入時にお礼のメッセージだけを表示するアイテムのフラグです。
   */
  private boolean[] alreadyOwned;
  /**
   * アイテムの画像です。<br>
   * ここに設定されている場合は、画像が表示されます。<br>
   * なければ表示されません。
   */
  private GameLayer[] itemIcons;
  /**
   * ボタンの作成に使うレイヤーです。
   */
  private GameLayer buttonImage;
  /**
   * クリック時のサウンドです。
   */
  private String clickSound;
  /**
   * 幅がせまいかどうかを判断するためのフラグです。
   */
  private boolean narrowLayout;

  /**
   * コンストラクタです。
   */
  public PurchaseScreen(String[] skus, int[] prices, String[] titles,
          String[] descriptions, boolean[] consumable, boolean[] alreadyOwned,
          GameLayer[] itemIcons, GameLayer buttonImage) {
    // Passes narrow as false, which selects the wider margins and button position in layout and on
    // the information page.
    this(skus, prices, titles, descriptions, consumable, alreadyOwned, itemIcons, buttonImage, false);
  }

  /**
   * 購入したいアイテムの商品情報を問い合わせます。
   */
  private void queryPurchases() {
    // Copies skus into a list so the callback can match results in skus order. purchases is reset
    // to null and items is cleared, so buildItemList builds nothing until the new answer arrives.
    List skuList = new ArrayList();
    for (int i = 0; i < skus.length; i++) {
      skuList.add(skus[i]);
    }
    purchases = null;
    items.clear();
    billing.queryProductDetails(new QueryCallback() {
      @Override
      public void onQueryFinished(BillingResult result, List elist) {
        // When result.b() is 1, the screen returns to phase 1 with purchases still null, so no
        // rows get built.
        if (result.b() == 1) {
          setPhase(1);
        } else if (result.b() == 0) {
          // When result.b() is 0, purchases receives each ProductDetails whose c() equals a SKU,
          // in skus order. A SKU with no match adds nothing.
          purchases = new ObjectList();
          for (int i = 0; i < skuList.size(); i++) {
            String sku = (String) skuList.get(i);
            for (ProductDetails e : (List<ProductDetails>) elist) {
              if (e.c().equals(sku)) {
                purchases.add(e);
              }
            }
          }
          setPhase(1);
        } else {
          message = AppHolder.getStrings().get("ERROR_CONNECTION");
          setPhase(4);
        }
      }
    }, skuList);
  }

  /**
   * 購入アイテムリストを構築します。
   */
  private void buildItemList() {
    // Rows are stacked downward from listTop in purchases order. Each row's height is added to
    // both y and itemsHeight.
    if (purchases == null) {
      //queryPurchases() で、まだ完了していない
      return;
    }
    Font f1 = new Font(Font.BOLD, 16);
    Font f2 = new Font(Font.BOLD, 12);
    itemsHeight = 0;
    int y = listTop;
    GameLayer[] icons = itemIcons;
    int margin = 10;
    for (int i = 0; i < purchases.size(); i++) {
      ProductDetails ch = (ProductDetails) purchases.get(i);
      String name = ch.f();
      // The text from the last "(" onward is dropped, along with the character before it, so "Gold
      // (Game)" becomes "Gold".
      int idx = name.lastIndexOf("(");
      if (idx != -1) {
        name = name.substring(0, idx - 1);
      }
      // Descriptions wrap to drawWidth minus 210 and minus topMargin, which myPaint also uses as
      // the scroll bar width.
      ObjectList descriptions = TextWrapper.wrapText(ch.a(), drawWidth - 210 - topMargin, f2);
      ItemRow itemRow = new ItemRow();
      itemRow.setFonts(f1, f2);
      BitmapImage buttonImage = new BitmapImage(prices[i]);
      // A row is 100 pixels tall, or 160 when an icon exists at that index. For example, two rows
      // with one icon give itemsHeight 260.
      int ph = 100 + ((icons != null && icons[i] != null) ? 60 : 0);
      itemRow.setSize(drawWidth - 4, ph);
      String price = ch.b().a();
      itemRow.setItem(buttonImage, name, price, descriptions, (icons == null) ? null : icons[i]);
      itemRow.setPosition(0, y);
      y += ph;
      itemsHeight += ph;
      items.add(itemRow);
    }
    // margin plus 2 allows 12 pixels beyond the last row: itemsHeight 460 and listHeight 300 give
    // maxScroll 172. myPaint draws the scroll bar only while maxScroll is positive.
    maxScroll = itemsHeight - listHeight + margin + 2;
  }

  /**
   * 商品購入を処理します。
   */
  final void handlePurchase(Purchase purchase) {
    // Searches purchases from the end for a product whose c() equals any SKU in the purchase. The
    // break leaves only the SKU loop, so the outer loop keeps going and later matches overwrite
    // message, boughtName and boughtSku.
    for (int p = purchases.size() - 1; p >= 0; p--) {
      ProductDetails ch = (ProductDetails) purchases.get(p);
      for (String sku : (List<String>) purchase.c()) {
        if (ch.c().equals(sku)) {
          String name = ch.f();
          // This cut uses the first "(", unlike buildItemList, so "A (b) (c)" becomes "A".
          int idx = name.indexOf("(");
          if (idx != -1) {
            name = name.substring(0, idx - 1);
          }
          boughtName = name;
          boughtSku = sku;
          // Items flagged in alreadyOwned get only the thank_you text and are not passed to
          // app.setPurchase. Other items get iap_bought with the quoted name put in place of $s.
          if (alreadyOwned != null && alreadyOwned[p]) {
            message = AppHolder.getStrings().get("thank_you");
          } else {
            message = AppHolder.getStrings().get("iap_bought").replace("$s", "\"" + name + "\"");
            app.setPurchase(boughtSku);
          }
          break;
        }
      }
    }
  }

  public void start(boolean init) {
    // Resets scrolling and disables every row and both buttons until mySetPhase sets them for the
    // new phase. With init true, it also asks billing for owned purchases and requests product
    // details.
    scrollOffset = 0;
    for (int i = items.size() - 1; i >= 0; i--) {
      ItemRow row = (ItemRow) items.get(i);
      row.setEnabled(false);
    }
    infoButton.setVisible(false);
    backButton.setVisible(false);
    if (init) {
      billing.queryPurchases();
      queryPurchases();
    }
  }

  @Override
  public void onPurchasesUpdated(BillingResult result, List list) {
    // A result that arrives while billing is not ready is dropped without a phase change, so
    // awaitingPurchase stays set and taps stay blocked.
    if (!billing.isReady()) {
      return;
    }
    // Each purchase gets its own PurchaseAckListener, so several purchases in one update each run
    // the acknowledge, optional consume and handlePurchase chain separately.
    if (result.b() == BillingResponseCode.OK && list != null) {
      for (Purchase purchase : (List<Purchase>) list) {
        billing.acknowledgePurchase(purchase, new PurchaseAckListener(this, purchase));
      }
    } else if (result.b() == BillingResponseCode.USER_CANCELED) {
      setPhase(1);
    } else if (result.b() == BillingResponseCode.ITEM_ALREADY_OWNED) {
      message = AppHolder.getStrings().get("iap_already_bought");
      setPhase(5);
    } else {
      Logger.log("onPurchasesUpdated: " + result.b() + ": " + result.a());
      message = AppHolder.getStrings().get("ERROR_CONNECTION")
              + "\n(Error code: " + result.b() + ", error message: " + result.a() + ")";
      setPhase(4);
    }
  }

  /**
   * 購入済みかどうかを検査します。
   */
  protected boolean isAlreadyPurchased(String sku) {
    // Returning false lets every buy tap reach launchPurchase. A subclass that returns true shows
    // the dont_need_to_buy message instead.
    return false;
  }

  public boolean isPurchaseDone() {
    return purchaseDone;
  }

  public void refreshPurchases() {
    // The null check lets this be called before billing has been assigned.
    if (billing != null) {
      billing.queryPurchases();
    }
  }

  public void clearPurchase() {
    // Clears the flag that mySetPhase sets for phase 3, so isPurchaseDone returns false until the
    // next purchase.
    purchaseDone = false;
    boughtName = boughtSku = null;
  }

  /**
   * ヘッダーを設定します。
   *
   * @param headerText ヘッダー文字列です。
   */
  public void setHeaderText(String headerText) {
    this.headerText = headerText;
  }

  @Override
  public boolean mouseMoved(double x, double y, boolean isDrag) {
    if (dragging) {
      if (items.size() == 0) {
        return false;
      }
      // An upward move, to a smaller y, makes dy positive and increases scrollOffset by that
      // distance.
      double dy = lastTouchY - y;
      lastTouchY = y;

      if (barDragging) {
        // A bar drag maps the touch position inside the list area directly to an offset. With
        // listTop 80, listHeight 300 and maxScroll 150, a y of 230 gives 150 * 150 / 300 = 75.
        scrollOffset = DoubleUtil.toInt(maxScroll * (y - listTop) / listHeight);
      } else {
        scrollOffset += dy;
      }
      // The offset is clamped to the range 0 to maxScroll, then passed to every row through
      // setScroll.
      if (scrollOffset < 0) {
        scrollOffset = 0;
      } else if (maxScroll < scrollOffset) {
        scrollOffset = maxScroll;
      }

      for (int i = items.size() - 1; i >= 0; i--) {
        ItemRow row = (ItemRow) items.get(i);
        row.setScroll(0, scrollOffset);
      }
    }
    return false;
  }

  @Override
  public boolean mousePressed(double x, double y, int no) {
    // While a purchase launch is pending, every tap is consumed here; mySetPhase clears the flag.
    if (awaitingPurchase) {
      return true;
    }
    // メッセージ表示中は、タップで一覧に戻ります
    if (this.mPhase == 5 || this.mPhase == 3 || this.mPhase == 4) {
      // Setting 399 leaves mCount one short of the 400 that myRun checks before returning to phase
      // 1.
      mCount = 399;
      return true;
    }
    if (backButton.hitTest(x, y)) {
      setPhase(1);
      AppHolder.getSoundPlayer().play(clickSound);
      return true;
    } else if (infoButton.hitTest(x, y)) {
      setPhase(6);
      AppHolder.getSoundPlayer().play(clickSound);
      return true;
    }
    // Rows are checked from last to first, and the row index i also selects the SKU from skus.
    for (int i = items.size() - 1; i >= 0; i--) {
      ItemRow row = (ItemRow) items.get(i);
      if (row.hitsBuyButton(x, y)) {
        if (isAlreadyPurchased(skus[i])) {
          message = AppHolder.getStrings().get("dont_need_to_buy");
          setPhase(5);
          return true;
        }
        // Further taps are blocked until the billing result leads to a mySetPhase call.
        awaitingPurchase = true;
        lastTouchY = y;
        billing.launchPurchase(skus[i]);
        return true;
      } else if (row.consumesPress(x, y)) {
        return true;
      }
    }
    // A press on any row starts a list drag. If the press is right of drawWidth - topMargin, in
    // the scroll bar column, it drags the bar instead.
    for (int i = items.size() - 1; i >= 0; i--) {
      ItemRow row = (ItemRow) items.get(i);
      if (row.hitTest(x, y, false)) {
        dragging = true;
        lastTouchY = y;
        barDragging = (drawWidth - topMargin < x);
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean mouseReleased(double x, double y, int no) {
    // When the superclass handles the release, the drag flags and the rows' pressed states are
    // left unchanged.
    if (super.mouseReleased(x, y, no)) {
      return true;
    }
    barDragging = dragging = false;
    for (int i = items.size() - 1; i >= 0; i--) {
      ItemRow row = (ItemRow) items.get(i);
      row.setButtonPressed(false);
      row.setPressed(false);
    }
    return false;
  }

  @Override
  protected void myInit() {
    drawWidth = app.getBaseDrawWidth();
    drawHeight = app.getBaseDrawHeight();
    listTop = 80;
    // Leaves 80 pixels above the list and 100 below it, so a drawHeight of 480 gives listHeight
    // 300.
    listHeight = drawHeight - listTop - 100;
    // topMargin serves as the scroll bar column width in myPaint and mousePressed.
    topMargin = 60;

    items = new ObjectList();

    StringTable t = AppHolder.getStrings();
    errorMessages = new ObjectList();
    // errorMessages supplies the bulleted text of the information page in phase 6.
    errorMessages.add(t.get("error_iap"));

    infoButton = new StandardButton(t.get("information"), buttonImage.getImage());
    addWidget(infoButton);
    backButton = new StandardButton(t.get("back"), buttonImage.getImage());
    addWidget(backButton);

    // The BillingManager is shared through AppHolder, so a new one is created and connected only
    // when none is stored yet.
    billing = AppHolder.getBillingManager();
    if (billing == null) {
      // billing is read when onChanged runs, so the listener sees the field assigned just below.
      TextChangeListener tcl = new TextChangeListener() {
        @Override
        public void onChanged() {
          if (billing != null) {
            billing.queryPurchases();
          }
        }
      };
      billing = new BillingManager(app.getActivity(), tcl, this, skus, titles, descriptions);
      AppHolder.setBillingManager(billing);
      billing.startConnection();
    }
  }

  @Override
  protected void myPaint(GameCanvas canvas) {
    StringTable t = AppHolder.getStrings();
    canvas.setColor(Color2.BACKGROUND);
    canvas.fillRect(0, 0, drawWidth + 1, drawHeight + 1);

    canvas.setFont(new Font(Font.BOLD, 28));
    canvas.setColor(new Color2(200, 200, 200));
    if (this.mPhase == 0) {
      canvas.drawCenteringString(t.get("connecting"), drawWidth / 2, drawHeight / 2);
    } else if (this.mPhase == 5 || this.mPhase == 3 || this.mPhase == 4) {
      Font sf = new Font(Font.BOLD, 20);
      canvas.setFont(sf);
      // Each line of message is wrapped separately. y counts the output lines, placing them 32
      // pixels apart from the vertical centre downward.
      String[] text = message.split("\n");
      int y = 0;
      for (int j = 0; j < text.length; j++) {
        ObjectList tl = TextWrapper.wrapText(text[j], drawWidth - 60, sf);
        for (int k = 0; k < tl.size(); k++, y++) {
          canvas.drawCenteringString((String) tl.get(k), drawWidth / 2, drawHeight / 2 + 32 * y);
        }
      }
    } else if (this.mPhase == 6) {
      canvas.drawCenteringString(t.get("information"), drawWidth / 2, 40);
      Font f = new Font(18);
      canvas.setFont(f);
      AppHolder.refresh();
      // Narrow layouts use 40-pixel side margins instead of 60. Each message starts with "- ",
      // continues indented, and steps 28 pixels per line from y 120.
      int margin = narrowLayout ? 40 : 60;
      int width = drawWidth - margin * 2;
      int ed = 0;
      for (int i = 0, n = errorMessages.size(); i < n; i++) {
        String mes = (String) errorMessages.get(i);
        ObjectList tlist = TextWrapper.wrapText(mes, width, f);
        for (int j = 0; j < tlist.size(); j++, ed++) {
          canvas.drawString((j == 0 ? "- " : "  ") + (String) tlist.get(j),
                  margin, 28 * ed + 120);
        }
      }
    } else {
      if (headerText != null) {
        canvas.drawCenteringString(headerText, drawWidth / 2, 40);
      }
      // Row painting is clipped to the list area, with 2 pixels of slack at each edge.
      canvas.clipRect(0, listTop - 2, drawWidth, listHeight + 4);

      for (int i = items.size() - 1; i >= 0; i--) {
        ItemRow row = (ItemRow) items.get(i);
        row.paint(canvas);
      }

      canvas.clearClip();

      if (maxScroll > 0) {
        canvas.setColor(Color2.SCROLL_BAR);
        int barWidth = topMargin;
        canvas.fillRect(drawWidth - barWidth, listTop, barWidth, listHeight);
        canvas.setColor(Color2.SCROLL_KNOB);
        int height = barWidth;
        // The knob is a barWidth square that slides along the track. With listTop 80, listHeight
        // 300, barWidth 60 and scrollOffset at half of maxScroll, its centre is 80 + 30 + 240 *
        // 0.5 = 230.
        int buPos = DoubleUtil.toInt(listTop + height / 2 + (listHeight - barWidth) * (scrollOffset / (double) maxScroll));
        canvas.fillRect(drawWidth - barWidth, buPos - height / 2, barWidth, barWidth);
      }

      // Phase 2 covers the list with a translucent black layer.
      if (this.mPhase == 2) {
        canvas.setColor(new Color2(0, 0, 0, 120));
        canvas.fillRect(0, 0, drawWidth + 1, drawHeight);
      }
    }
  }

  @Override
  protected void myRun() {
    // メッセージ表示が一定時間経ったら一覧に戻ります
    if ((this.mPhase == 5 || this.mPhase == 3 || this.mPhase == 4)
            && mCount == 400) {
      setPhase(1);
    }
    // The rows are built once, on the first count of phase 1 while none exist, because purchases
    // is filled only by the query callback.
    if (this.mPhase == 1 && mCount == 1 && items.size() == 0) {
      buildItemList();
    }
  }

  @Override
  protected void mySetPhase(int newState) {
    // Any phase change ends the block on taps set by a buy tap.
    awaitingPurchase = false;
    if (newState == 3) {
      purchaseDone = true;
    }
    if (newState == 1 || newState == 3 || newState == 5) {
      AppHolder.getSoundPlayer().play(clickSound);
    } else if (newState == 4) {
      AppHolder.getSoundPlayer().play("beep");
    }
    // Rows respond only in phase 1, and they are enabled only after purchases has been loaded.
    for (int i = items.size() - 1; i >= 0; i--) {
      ItemRow row = (ItemRow) items.get(i);
      row.setEnabled(newState == 1 && purchases != null);
      row.setActive(newState == 1);
    }
    infoButton.setVisible(newState == 1);
    infoButton.setVisible(newState == 1);
    buttonImage.setVisible(newState == 1);
    buttonImage.setEnabled(newState == 1);
    // backButton appears only on the information page, and infoButton only in the list phase.
    backButton.setVisible(newState == 6);
  }

  @Override
  protected void layout() {
    drawWidth = app.getBaseDrawWidth();
    drawHeight = app.getBaseDrawHeight();
    listHeight = drawHeight - listTop - 100;
    // maxScroll is recomputed for the new listHeight with the same 12-pixel allowance used in
    // buildItemList.
    maxScroll = itemsHeight - listHeight + 12;

    backButton.setCenter(drawWidth / 2, drawHeight - backButton.getHeight() / 2 - 20);
    // infoButton is placed 20 pixels above backButton.getY(), at x 20 on narrow layouts or 120
    // otherwise.
    infoButton.setPosition(narrowLayout ? 20 : 120, backButton.getY() - 20);
    for (int i = items.size() - 1; i >= 0; i--) {
      ItemRow itemRow = (ItemRow) items.get(i);
      // Rows keep their height and take only the new width.
      itemRow.setSize(drawWidth - 4, itemRow.getHeight());
    }
  }

  public PurchaseScreen(String[] skus, int[] prices, String[] titles,
          String[] descriptions, boolean[] consumable, boolean[] alreadyOwned,
          GameLayer[] itemIcons, GameLayer buttonImage, boolean narrow) {
    // The arrays are kept by reference and read with the same index as skus in buildItemList,
    // handlePurchase and PurchaseAckListener. Every field is stored before init() is called.
    this.skus = skus;
    this.prices = prices;
    this.titles = titles;
    this.descriptions = descriptions;
    this.consumable = consumable;
    this.alreadyOwned = alreadyOwned;
    this.itemIcons = itemIcons;
    this.buttonImage = buttonImage;
    narrowLayout = narrow;
    clickSound = "select";
    init();
  }
}
