package catalog.utils;

import catalog.beans.Main_Catagory;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The Gson type of the stored category list.
 */
class MainCategoryListToken extends TypeToken<ArrayList<Main_Catagory>> {
}
