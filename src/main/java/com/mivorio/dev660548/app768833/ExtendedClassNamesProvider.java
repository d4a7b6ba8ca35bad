/*
 * Subtype of ClassNamesProvider that declares no members of its own.
 */
package com.mivorio.dev660548.app768833;

public interface ExtendedClassNamesProvider extends ClassNamesProvider{
}
