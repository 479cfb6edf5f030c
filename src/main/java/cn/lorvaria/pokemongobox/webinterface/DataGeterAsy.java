package cn.lorvaria.pokemongobox.webinterface;

import android.content.Context;

/**
 * Methods return void; any result is handed over through dataBackcall.
 */
public interface DataGeterAsy {

    public void getData(String[][] paramsDate, GetDataBackcall dataBackcall,Context context);

    public void getListData(String[][] paramsDate, GetDataBackcall dataBackcall, Context context);

    public void getCommentData(String[][] paramsDate, GetDataBackcall dataBackcall,Context context);
}
