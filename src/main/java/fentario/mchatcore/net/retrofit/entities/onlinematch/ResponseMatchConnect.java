/*
 * Response holding a single timeout value, with accessors generated by Lombok.
 */
package fentario.mchatcore.net.retrofit.entities.onlinematch;

import lombok.Data;

@Data
public class ResponseMatchConnect {
    int timeout;
}
