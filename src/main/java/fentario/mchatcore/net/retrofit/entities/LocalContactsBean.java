/*
 * Built through Lombok's generated builder, with accessors, equals, hashCode and toString from
 * @Data.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Builder;
import lombok.Data;

/**
 * 存储设备本地联系人信息
 */

@Data
@Builder
public class LocalContactsBean {
    private String contactName;
    private String contactPhoneNumber;
    private String contactAvator;
}
