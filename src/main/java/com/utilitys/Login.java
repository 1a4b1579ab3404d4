package com.utilitys;

// Loginpage keeps a field of this type and calls nothing on it.
public class Login {
}
