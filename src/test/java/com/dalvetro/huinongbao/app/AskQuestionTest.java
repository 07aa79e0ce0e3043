package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Host.REPLY_MILLIS;
import static com.dalvetro.huinongbao.app.Host.rows;
import static com.dalvetro.huinongbao.app.Host.tapRow;
import static com.dalvetro.huinongbao.app.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dalvetro.huinongbao.app.adapter.PictureSelectAdapter;
import com.dalvetro.huinongbao.app.entity.QuestionPictureVo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.ui.AgiculturalQuestionActivity;
import com.dalvetro.huinongbao.app.ui.AnswerListActivity;
import com.dalvetro.huinongbao.app.ui.AskAgainActivity;
import com.dalvetro.huinongbao.app.ui.AskQuestionsActivity;
import com.dalvetro.huinongbao.app.ui.PictureSelectGridActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Asking a question with pictures from the picker and the camera, which are compressed and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

    @Before
    public void setUp() throws IOException {
        Stubs.start();
        Host.freshDevice();
        Host.logIn(2, "13800000002", "李秀英");
        // the device's pictures: four photos in the camera folder, as the media store lists them
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        MatrixCursor media = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
        for (int i = 0; i < 4; i++) {
            media.addRow(new Object[] { photo(new File(camera, "IMG_" + i + ".jpg")).getPath() });
        }
        ContentProvider store = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return media;
            }

            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                // the scan of the camera intent's new photo file: the store names it by the file
                Bundle scanned = new Bundle();
                scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return scanned;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        store.attachInfo(Host.app(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
    }

    /** A 600 x 400 photo as a JPEG file. */
    private static File photo(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 140, 60));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the ask screen's first picture cell (the camera sign) and the photo dialog's button with that id. */
    private static void addPicture(Activity ask, int button) {
        tapRow(ask.findViewById(R.id.picture_select_gridView), 0);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /** Taps the picture of the picker's grid. */
    private static void choose(Activity picker, int picture) {
        Host.tap(Host.row(picker.findViewById(R.id.id_gridView), picture).findViewById(R.id.id_item_image));
    }

    /**
     * Confirms the picker's choice and hands it to the ask screen. The system copies a result when
     * its screen finishes; the picker clears its list right after, so the copy is taken here.
     */
    private static void confirm(Activity ask, Activity picker) {
        ArrayList<String> chosen = new ArrayList<>(PictureSelectAdapter.selectedPaths);
        Host.tap(picker.findViewById(R.id.sure));
        assertTrue(shadowOf(picker).getResultIntent().hasExtra("images"));
        Host.receiveResult(ask, picker, new Intent().putStringArrayListExtra("images", chosen));
    }

    private static int[] size(String path) throws IOException {
        try (InputStream in = new URL(UrlConstants.imageBaseUrl + path).openStream()) {
            Bitmap image = BitmapFactory.decodeStream(in);
            return new int[] { image.getWidth(), image.getHeight() };
        }
    }

    @Test
    public void aQuestionWithPicturesFromThePickerAndTheCameraShowsInTheListWithTheUploadedSizes() throws IOException {
        Activity questions = Host.open(AgiculturalQuestionActivity.class);
        Host.tap(questions.findViewById(R.id.btn));
        Activity ask = Host.follow();
        assertTrue(ask instanceof AskQuestionsActivity);

        addPicture(ask, R.id.photo);
        Activity picker = Host.follow();
        assertTrue(picker instanceof PictureSelectGridActivity);
        Host.settle(REPLY_MILLIS);
        choose(picker, 0);
        choose(picker, 2);
        confirm(ask, picker);

        addPicture(ask, R.id.camera);
        Intent camera = Host.started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(3, ((AdapterView<?>) ask.findViewById(R.id.picture_select_gridView)).getAdapter().getCount());

        Host.type(ask, R.id.edit_question, "大蒜叶尖发黄是怎么回事？");
        Host.pick(ask.findViewById(R.id.edit_category), 1);
        Host.tap(ask.findViewById(R.id.submit));
        Host.settle(3000);
        assertTrue(ask.isFinishing());
        Host.receiveResult(questions, ask);
        Host.settle(REPLY_MILLIS);

        View list = questions.findViewById(R.id.list_view);
        assertTrue(rows(list).get(0).contains("大蒜叶尖发黄是怎么回事？"));
        tapRow(list, 0);
        Activity answers = Host.follow();
        assertTrue(answers instanceof AnswerListActivity);
        Host.settle(REPLY_MILLIS);
        AdapterView<?> pictures = (AdapterView<?>) answers.findViewById(R.id.grid_view);
        assertEquals(3, pictures.getAdapter().getCount());
        QuestionPictureVo picture = (QuestionPictureVo) pictures.getAdapter().getItem(0);
        assertEquals(600, size(picture.getUrlOrg())[0]);
        assertEquals(400, size(picture.getUrl650())[1]); // never enlarged
        assertEquals(400, size(picture.getUrl400())[0]);
        assertEquals(170, size(picture.getUrl170())[0]);
        assertEquals(40, size(picture.getUrl60())[1]);
    }

    /**
     * Picks two pictures on the screen and sends them three times. The first time the upload host
     * refuses the second picture, the second time it gives no answer for it, as on a poor network:
     * each time nothing is sent. The third time goes through.
     */
    private static void sendPastFailedUploads(Activity screen) throws IOException {
        addPicture(screen, R.id.photo);
        Activity picker = Host.follow();
        Host.settle(REPLY_MILLIS);
        choose(picker, 0);
        choose(picker, 1);
        confirm(screen, picker);
        // the second and fourth uploads reach the host through a proxy: a refusal, then a bad gateway
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] calls = { 0, 0 };
        proxy.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] refusal = "{\"flag\":\"false\",\"msg\":\"上传的不是图片\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(calls[1]++ == 0 ? 200 : 502, refusal.length);
            exchange.getResponseBody().write(refusal);
            exchange.close();
        });
        proxy.start();
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                boolean upload = "image.upload.example".equals(uri.getHost()) && ++calls[0] % 2 == 0 && calls[0] <= 4;
                return upload ? List.of(new Proxy(Proxy.Type.HTTP, proxy.getAddress())) : system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            Host.tap(screen.findViewById(R.id.submit));
            Host.settle(3000);
            assertTrue(!screen.isFinishing());
            Host.tap(screen.findViewById(R.id.submit));
            Host.settle(3000);
            assertEquals("网络异常,请重试！", toast());
            assertTrue(!screen.isFinishing());
            Host.tap(screen.findViewById(R.id.submit));
            Host.settle(3000);
            assertTrue(screen.isFinishing());
        } finally {
            ProxySelector.setDefault(system);
            proxy.stop(0);
        }
    }

    @Test
    public void aQuestionIsSentOnlyOnceAllItsPicturesAreUploadedEachOnce() throws IOException {
        Activity ask = Host.open(AskQuestionsActivity.class);
        Host.type(ask, R.id.edit_question, "韭菜叶尖干枯怎么办？");
        Host.pick(ask.findViewById(R.id.edit_category), 0);
        sendPastFailedUploads(ask);
        Activity questions = Host.open(AgiculturalQuestionActivity.class);
        tapRow(questions.findViewById(R.id.list_view), 0);
        Activity answers = Host.follow();
        Host.settle(REPLY_MILLIS);
        assertEquals("韭菜叶尖干枯怎么办？", Host.text(answers, R.id.question));
        assertEquals(2, ((AdapterView<?>) answers.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    @Test
    public void anAnswerIsSentOnlyOnceAllItsPicturesAreUploadedEachOnce() throws IOException {
        Activity write = Host.start(new Intent(Host.app(), AskAgainActivity.class)
                .putExtra("questionId", "3").putExtra("topUserID", "1").putExtra("type", "1"));
        Host.type(write, R.id.edit_answer, "叶面喷硫酸锌试试。");
        sendPastFailedUploads(write);
        Activity answers = Host.start(new Intent(Host.app(), AnswerListActivity.class).putExtra("name", "王建国").putExtra("id", "3"));
        Host.settle(REPLY_MILLIS);
        View answer = Host.row(answers.findViewById(R.id.list_view), 0);
        assertEquals("叶面喷硫酸锌试试。", Host.text(answer.findViewById(R.id.answer)));
        assertEquals(2, ((AdapterView<?>) answer.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    @Test
    public void thePickerTakesAtMostThreePictures() {
        Activity ask = Host.open(AskQuestionsActivity.class);
        addPicture(ask, R.id.photo);
        Activity picker = Host.follow();
        Host.settle(REPLY_MILLIS);
        for (int i = 0; i < 4; i++) {
            choose(picker, i);
        }
        assertEquals("最多能选中3张", toast());
        confirm(ask, picker);
        // three pictures fill the grid: the camera sign is gone
        assertEquals(3, ((AdapterView<?>) ask.findViewById(R.id.picture_select_gridView)).getAdapter().getCount());
    }

    @Test
    public void emptyTextNoCategoryAndAPastedControlCharAreRefusedButEmojiKept() {
        Activity ask = Host.open(AskQuestionsActivity.class);
        EditText text = (EditText) ask.findViewById(R.id.edit_question);
        Host.tap(ask.findViewById(R.id.submit));
        assertEquals("问题不能为空", toast());
        Host.type(text, "红薯叶子卷了");
        Host.tap(ask.findViewById(R.id.submit));
        assertEquals("问题分类不能为空", toast());
        text.setSelection(text.length());
        text.getText().insert(text.length(), "\uD83D\uDE00\uD83C\uDF60"); // two emoji typed at the end
        assertEquals("红薯叶子卷了\uD83D\uDE00\uD83C\uDF60", text.getText().toString());
        text.setSelection(text.length());
        text.getText().insert(text.length(), "叶\u0007"); // pasted with a control char, which XML cannot hold
        assertEquals("红薯叶子卷了\uD83D\uDE00\uD83C\uDF60", text.getText().toString());
        assertTrue(!ask.isFinishing());
    }
}
