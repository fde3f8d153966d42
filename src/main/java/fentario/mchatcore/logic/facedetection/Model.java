package fentario.mchatcore.logic.facedetection;

import lombok.Data;

/**
 * One downloadable beauty resource: type 0 is a sticker or gift zip (saved as zipName), type 1 a
 * filter (saved as filter). status is the download state (0 idle or failed, 1 downloading,
 * 2 finished).
 */
@Data
public class Model {
    public int type;
    public String url;
    public String zipName;
    public String filter;
    public String titleChinese;
    public int status;
}
