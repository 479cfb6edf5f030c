/*
 * Declares three fetch operations, each taking a two-dimensional parameter array, an Android
 * Context and a GetDataBackcall that receives the outcome.
 */
package cn.lorvaria.pokemongobox.webinterface;

import android.content.Context;

public interface DataGeterAsy {

    public void getData(String[][] paramsData, GetDataBackcall dataBackcall,Context context);

    public void getListData(String[][] paramsData, GetDataBackcall dataBackcall, Context context);

    public void getCommentData(String[][] paramsData, GetDataBackcall dataBackcall,Context context);
}
