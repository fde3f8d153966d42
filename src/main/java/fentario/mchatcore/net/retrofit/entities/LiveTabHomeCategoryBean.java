package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * A home tab category: its id, image and labels together with its data payload.
 * </p>
 */
@Data
public class LiveTabHomeCategoryBean<E> implements Serializable {

    /**
     * The payload type varies per category; the class is Serializable, so the payload needs to be
     * serializable too when the bean is serialized.
     */
    private E data;

    private int catId;

    private String catImg1;

    private String catLabel1;

    private String catLabel2;
}
