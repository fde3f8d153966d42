/*
 * Serializable holder of three strings, with Lombok-generated accessors, equals and hashCode.
 */
package fentario.mchatcore.firebase.database.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AbstractResource implements Serializable {
    public String xxh;
    public String xh;
    public String xxxh;
}
