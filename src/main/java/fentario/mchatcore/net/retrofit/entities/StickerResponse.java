/*
 * Holds a list of UserSticker objects that Gson reads from and writes to the JSON key
 * sticker_list.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class StickerResponse {
	@SerializedName("sticker_list")
	private ArrayList<UserSticker> stickerList;
}
