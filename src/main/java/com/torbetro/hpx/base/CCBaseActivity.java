/*
 * Implements the navigation and result calls of CCBaseContract.View with plain Intents. Code
 * holding the View can therefore open screens, return results or close this screen without
 * handling Intents itself.
 */
package com.torbetro.hpx.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base for the CC player screens: onCreate sets getLayoutId() as the content view, binds the
 * presenter and then calls onViewCreated.
 */
public abstract class CCBaseActivity extends AppCompatActivity implements CCBaseContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The presenter is bound after the layout is set and before onViewCreated, so
        // onViewCreated can use both; the default binding does nothing.
        onBindPresenter();
        onViewCreated();
    }

    protected abstract int getLayoutId();

    protected abstract void onViewCreated();

    /**
     * Left to subclasses; nothing in this class calls it.
     */
    public abstract boolean isPortrait();

    @Override
    public void onBindPresenter() {
    }

    @Override
    public void finishSelf() {
        finish();
    }

    @Override
    public void finishWithData(int resultCode, Intent data) {
        // The result is set before finish() so the calling screen receives it.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void go(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void go(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // Copies every entry of the bundle into the Intent's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void goForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    @Override
    public void goForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void toastOnUiThread(final String msg) {
        // Can be called from a worker thread; runOnUiThread shows the toast on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CCBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
