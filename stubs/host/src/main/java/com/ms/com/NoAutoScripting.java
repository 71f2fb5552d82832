package com.ms.com;

/** Host stand-in (MS VM COM layer): marks a class that scripts may not call. */
public interface NoAutoScripting {
}
