/*
 * Serializable transfer object that pairs a code with a double value.
 */
package obvatia.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class DTOCodeDouble implements Serializable
{
    private final String code;
    private final double value;
}
