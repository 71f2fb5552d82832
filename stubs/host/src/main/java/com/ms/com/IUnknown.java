package com.ms.com;

/** Host stand-in (MS VM COM layer): the marker of a COM object. */
public interface IUnknown {
}
