package cn.lorvaria.pokemongobox;

import android.app.Activity;

/**
 * Opened with no extras; titled by its manifest label.
 */
public class PhoneassistCollection extends Activity {
}
