package fentario.mchatcore.net.retrofit.entities.room;

import java.util.List;

import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.LiveBean;

@Data
public class SlideLiveListBean {


    /**
     * The snake_case field name doubles as the JSON key, so renaming it breaks deserialization.
     */
    private List<LiveBean> recommended_sessions;

    private List<LiveBean> sessions;

}
